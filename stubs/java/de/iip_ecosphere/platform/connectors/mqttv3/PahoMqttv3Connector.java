// Stand-in for the platform's MQTT v3 connector, handing on to the Paho client.
package de.iip_ecosphere.platform.connectors.mqttv3;

import de.iip_ecosphere.platform.connectors.Connector;
import de.iip_ecosphere.platform.connectors.ConnectorParameter;
import de.iip_ecosphere.platform.connectors.types.ChannelTranslatingProtocolAdapter;
import de.iip_ecosphere.platform.transport.connectors.ReceptionCallback;

import java.io.IOException;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.slf4j.LoggerFactory;

public class PahoMqttv3Connector<CO, CI> implements Connector<byte[], byte[], CO, CI> {

    private final ChannelTranslatingProtocolAdapter<byte[], byte[], CO, CI> adapter;
    private ReceptionCallback<CO> callback;
    private volatile boolean polling = true;
    private MqttClient client;

    public PahoMqttv3Connector(ChannelTranslatingProtocolAdapter<byte[], byte[], CO, CI> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void connect(ConnectorParameter params) throws IOException {
        try {
            // Unlike the platform's connector, this stub connects with host and port alone and
            // ignores the other parameter settings, such as identities.
            client = new MqttClient("tcp://" + params.getHost() + ":" + params.getPort(),
                MqttClient.generateClientId(), new MemoryPersistence());
            client.connect();
            client.subscribe(adapter.getOutputChannel(), (topic, message) -> received(topic, message.getPayload()));
        } catch (MqttException e) {
            throw new IOException(e);
        }
    }

    /**
     * Hands a message to the callback while polling is enabled; drops one that cannot be translated.
     */
    private void received(String topic, byte[] payload) {
        if (polling) {
            try {
                callback.received(adapter.adaptOutput(topic, payload));
            } catch (IOException e) {
                LoggerFactory.getLogger(getClass()).error("Dropping message on {}: {}", topic, e.getMessage());
            }
        }
    }

    @Override
    public void setReceptionCallback(ReceptionCallback<CO> callback) {
        this.callback = callback;
    }

    @Override
    public void write(CI data) throws IOException {
        try {
            client.publish(adapter.getInputChannel(), new MqttMessage(adapter.adaptInput(data)));
        } catch (MqttException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void enablePolling(boolean enablePolling) {
        polling = enablePolling;
    }

}
