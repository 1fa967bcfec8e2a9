// Stand-in for the platform's service around a connector.
package de.iip_ecosphere.platform.services.environment;

import de.iip_ecosphere.platform.connectors.Connector;
import de.iip_ecosphere.platform.connectors.ConnectorParameter;
import de.iip_ecosphere.platform.transport.connectors.ReceptionCallback;

import java.io.IOException;
import java.util.function.Supplier;

import org.slf4j.LoggerFactory;

public class ConnectorServiceWrapper<O, I, CO, CI> extends AbstractService {

    private final Connector<O, I, CO, CI> connector;
    private final Supplier<ConnectorParameter> connParams;

    /**
     * Wraps {@code connector}, connected with the parameters of {@code connParams}.
     */
    public ConnectorServiceWrapper(YamlService yaml, Connector<O, I, CO, CI> connector,
        Supplier<ConnectorParameter> connParams) {
        super(yaml);
        this.connector = connector;
        this.connParams = connParams;
    }

    /**
     * The data path of input {@code channel}; this host sets no path, so it is empty.
     */
    public String getInPath(String channel) {
        return "";
    }

    /**
     * The data path of output {@code channel}; this host sets no path, so it is empty.
     */
    public String getOutPath(String channel) {
        return "";
    }

    /**
     * Hands the data received by the connector to {@code callback}.
     */
    public void setReceptionCallback(ReceptionCallback<CO> callback) {
        connector.setReceptionCallback(callback);
    }

    public void enablePolling(boolean enablePolling) {
        connector.enablePolling(enablePolling);
    }

    /**
     * Writes {@code data} through the connector, logging a failure.
     */
    public void send(CI data) {
        try {
            connector.write(data);
        } catch (IOException e) {
            LoggerFactory.getLogger(getClass()).error("Cannot send {}: {}", data, e.getMessage());
        }
    }

    @Override
    public void start() throws IOException {
        connector.connect(connParams.get());
    }

}
