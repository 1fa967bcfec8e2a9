/*
 * Links an MQTT broker to the platform's stream transport. The constructor derives broker
 * parameters, creates an MQTTv3 connector by class name with an adapter that parses incoming JSON
 * bytes into MipMqttOutput and formats MipMqttInput into JSON bytes, and wraps it in a
 * ConnectorServiceWrapper. Polling stays off until initService has created the metrics and mapped
 * the service. Broker messages flow through ConnectorReceptionCallback to the Python service's
 * topic. MipMqttInput records arriving from that service go to the broker through the consumer
 * bean.
 */
package iip.nodes;

import de.iip_ecosphere.platform.connectors.Connector;
import de.iip_ecosphere.platform.connectors.ConnectorFactory;
import de.iip_ecosphere.platform.connectors.ConnectorParameter;
import de.iip_ecosphere.platform.connectors.types.ChannelTranslatingProtocolAdapter;
import de.iip_ecosphere.platform.connectors.types.ChanneledConnectorOutputTypeAdapter;
import de.iip_ecosphere.platform.connectors.types.ConnectorInputTypeAdapter;
import de.iip_ecosphere.platform.services.environment.ConnectorServiceWrapper;
import de.iip_ecosphere.platform.services.environment.MonitoringService;
import de.iip_ecosphere.platform.services.environment.YamlArtifact;
import de.iip_ecosphere.platform.services.environment.YamlService;
import de.iip_ecosphere.platform.services.environment.metricsProvider.MonitoredTranslatingProtocolAdapter;
import de.iip_ecosphere.platform.services.environment.spring.SpringAsyncServiceBase;
import de.iip_ecosphere.platform.services.environment.spring.Starter;
import de.iip_ecosphere.platform.services.environment.spring.metricsProvider.MetricsProvider;
import de.iip_ecosphere.platform.services.environment.switching.ServiceBase;
import de.iip_ecosphere.platform.support.ServerAddress;
import de.iip_ecosphere.platform.support.identities.IdentityStore;
import de.iip_ecosphere.platform.support.identities.IdentityToken;
import de.iip_ecosphere.platform.support.iip_aas.NameplateSetup;
import de.iip_ecosphere.platform.support.net.NetworkManagerFactory;
import de.iip_ecosphere.platform.support.resources.ResourceLoader;
import de.iip_ecosphere.platform.transport.Transport;
import de.iip_ecosphere.platform.transport.connectors.ReceptionCallback;
import de.iip_ecosphere.platform.transport.status.TraceRecord;

import iip.datatypes.MipMqttInput;
import iip.datatypes.MipMqttOutput;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.Timer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.PostConstruct;

import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.cloud.stream.function.StreamBridge;
import org.springframework.context.annotation.Bean;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.stereotype.Component;

@Component
@ConditionalOnProperty(value = "iip.service.MipMqttDataConn", havingValue = "true", matchIfMissing = true)
@EnableScheduling
public class MipMQTTDataConnector extends SpringAsyncServiceBase {

    /**
     * Defaults to "true" when absent; initService treats null, empty or "true" as enabled.
     */
    @Value("${iip.service.MipMqttDataConn:true}")
    private String activated;

    @Autowired
    private StreamBridge streamBridge;

    /**
     * The path suppliers handed to the adapter read this field lazily, so it must be assigned
     * before the connector first parses or formats data.
     */
    private ConnectorServiceWrapper<byte[], byte[], MipMqttOutput, MipMqttInput> service;
    
    /**
     * Spring MetricsProvider.
     */
    @Autowired
    private MetricsProvider metrics;

    /**
    * Service statistics: sent entities.
    */
    private Counter serviceSent;

    /**
    * Service statistics: received entities.
    */
    private Counter serviceReceived;

    /**
    * Service statistics: total processing time.
    */
    private Timer processingTime;

    /**
    * App instance suffix.
    */
    private String appInstId = "";

    /**
     * Constructor that creates the connector by its class name and wraps it into
     *  a connector service.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public MipMQTTDataConnector() {
        // The same parameter object feeds both the connector and the wrapper, through suppliers.
        ConnectorParameter param = createConnectorParameter();
        // The lambdas capture the service field, which is still null here; they are only evaluated
        // later, after the assignment further down.
        Connector<byte[], byte[], MipMqttOutput, MipMqttInput> conn = 
        ConnectorFactory.createConnector(
            "de.iip_ecosphere.platform.connectors.mqttv3.PahoMqttv3Connector", 
            () -> param, 
            createConnectorAdapter(
                () -> service.getInPath(""), 
                () -> service.getOutPath("")
            )
        );
        // Polling is held off during construction and switched on in initService, after counters,
        // monitoring and mapping exist.
        conn.enablePolling(false);
        YamlArtifact art = YamlArtifact.readFromYamlSafe(ResourceLoader.getResourceAsStream("deployment.yml"));
        // The service id "MipMqttDataConn" must match the entry in deployment.yml and the id used
        // for metrics in initService.
        YamlService serviceData = art.getServiceSafe("MipMqttDataConn");
        service = new ConnectorServiceWrapper<byte[], byte[], MipMqttOutput, MipMqttInput>(serviceData, conn, () -> param);
        // Registers the callback that forwards each parsed broker message to the stream transport.
        service.setReceptionCallback(new ConnectorReceptionCallback());
        this.appInstId = getAppInstIdSuffix(service, "_");

    }

    /**
     * Create a Protocol adapter used by the connector.
     */
    public static ChannelTranslatingProtocolAdapter<byte[], byte[], MipMqttOutput, MipMqttInput> createConnectorAdapter(
    ) {
        // Adapter without metrics, logging or path prefixes; the serializers then use an empty
        // path.
        return createConnectorAdapter(null, null, null, null);
    }

    /**
     * Create a Protocol adapter used by the connector.
     */
    public static ChannelTranslatingProtocolAdapter<byte[], byte[], MipMqttOutput, MipMqttInput> createConnectorAdapter(
        Supplier<String> inPathSupplier, 
        Supplier<String> outPathSupplier
    ) {
        return createConnectorAdapter(null, null, inPathSupplier, outPathSupplier);
    }

    /**
    * Create a Protocol adapter used by the connector.
    */
    public static ChannelTranslatingProtocolAdapter<byte[], byte[], MipMqttOutput, MipMqttInput> createConnectorAdapter(
        de.iip_ecosphere.platform.services.environment.metricsProvider.MetricsProvider metrics, 
        File log
    ) {
        // Monitored adapter without path prefixes.
        return createConnectorAdapter(metrics, log, null, null);
    }

    /**
    * Create a Protocol adapter used by the connector.
    */
    public static ChannelTranslatingProtocolAdapter<byte[], byte[], MipMqttOutput, MipMqttInput> createConnectorAdapter(
        de.iip_ecosphere.platform.services.environment.metricsProvider.MetricsProvider metrics, 
        File log, 
        Supplier<String> inPathSupplier, 
        Supplier<String> outPathSupplier
    ) {
        // A non-null metrics provider selects the monitored adapter, which also receives the log
        // file; otherwise the plain adapter is built. Both use the same channel for reading and
        // writing, US-ASCII encoding and no field mapping.
        ChannelTranslatingProtocolAdapter<byte[], byte[], MipMqttOutput, MipMqttInput> result = null;
        if (null != metrics) {
            // The output type adapter wraps the parser (broker to MipMqttOutput), and the input
            // type adapter wraps the formatter (MipMqttInput to broker).
            result = new MonitoredTranslatingProtocolAdapter<byte[], byte[], MipMqttOutput, MipMqttInput>(
                "/mip/reader/ATML2589/IIP", 
                new ChanneledConnectorOutputTypeAdapter(
                    new MipMQTTDataConnectorParserSerializer("US-ASCII", null, outPathSupplier)
                ),
                "/mip/reader/ATML2589/IIP", 
                new ConnectorInputTypeAdapter<byte[], MipMqttInput>(
                    new MipMQTTDataConnectorFormatterSerializer("US-ASCII", null, inPathSupplier)
                ), 
                metrics,
                log
            );
        } else {
            result = new ChannelTranslatingProtocolAdapter<byte[], byte[], MipMqttOutput, MipMqttInput>(
                "/mip/reader/ATML2589/IIP", 
                new ChanneledConnectorOutputTypeAdapter(
                    new MipMQTTDataConnectorParserSerializer("US-ASCII", null, outPathSupplier)
                ),
                "/mip/reader/ATML2589/IIP", 
                new ConnectorInputTypeAdapter<byte[], MipMqttInput>(
                    new MipMQTTDataConnectorFormatterSerializer("US-ASCII", null, inPathSupplier)
                )
            );
        }
        return result;
    }

    @Bean
    public Consumer<MipMqttInput> processMipMqttInput_MipMqttDataConn() {
        return data -> {
            // Each record from the Python service is counted as received and traced, then timed
            // while the wrapper sends it to the broker.
            MetricsProvider.increaseCounterBy(serviceReceived, 1); 
            Transport.sendTraceRecord(new TraceRecord("MipMqttDataConn", "receiving", data));
            processingTime.record(() -> service.send(data));
        };
    }

    /**
    * Create the Connector Parameters used by The MQTTv3 connector.
    */
    public static ConnectorParameter createConnectorParameter() {
        // Reads the same service descriptor as the constructor, here to obtain the network
        // management key.
        YamlArtifact art = YamlArtifact.readFromYamlSafe(ResourceLoader.getResourceAsStream("deployment.yml"));
        YamlService yaml = art.getServiceSafe("MipMqttDataConn");
        Map<String, IdentityToken> identities = new HashMap<>();
        // The identity token is looked up once and stored in the identities map under the
        // empty-string key.
        IdentityToken tok = IdentityStore.getInstance().getToken("MqttBroker" + ":1883" , true, "192.168.81.209:1883");
        identities.put("", tok);
        // Starts from fixed defaults, then overrides in order: the network manager's address for
        // the key, then the AAS nameplate entry for "mqttv3". The last source that resolves wins;
        // for example, if the key resolves but the nameplate lookup returns null, the network
        // manager's host and port are used.
        String host = "192.168.81.209";
        int port = 1883;
        // The lookup is skipped for a null or empty key; a null address keeps the previous host
        // and port.
        if (null != yaml.getNetMgtKey() && yaml.getNetMgtKey().length() > 0) {
            ServerAddress netMgtKeyAddress = NetworkManagerFactory.getInstance().getPort(yaml.getNetMgtKey());
            if (null != netMgtKeyAddress) {
                host = netMgtKeyAddress.getHost();
                port = netMgtKeyAddress.getPort();
                System.out.println(host + " " + port);
            }
        }
        NameplateSetup.Service svc = NameplateSetup.resolveServiceFromAas( "mqttv3");
        if (null != svc) {
            host = svc.getHost();
            port = svc.getPort();
        }
        // The resolved nameplate service, which may be null, is passed along with no caching,
        // notification interval zero and hostname verification disabled.
        return ConnectorParameter.ConnectorParameterBuilder.newBuilder(host, port)
            .setService(svc)
            .setApplicationInformation("MipApp", "")
            .setCacheMode(ConnectorParameter.CacheMode.NONE)
            .setNotificationInterval(0)
            .setIdentities(identities)
            .setHostnameVerification(false)
            .build();
    }

    /**
    * Initialized the service.
    * 1. Creates service counters
    * 2. Sets up Monitoring
    * 3. Maps the service
    * 4. Enables polling of the connector
    * 5. Creates the reception call backs for consuming data from other services.
    */
    @PostConstruct
    public void initService() {
        if (null == activated || "".equals(activated) || "true".equals(activated)) {
            LoggerFactory.getLogger(getClass()).info("Initializing service MipMqttDataConn: {}", activated);
            String sId = Starter.getServiceId(service); 
            String iId = ServiceBase.getApplicationInstanceId(sId);
            if (iId == null || iId.length() == 0) {
                iId = "dflt"; // ensure non-empty
            }
            this.serviceSent = metrics.createServiceSentCounter("MipMqttDataConn", sId, "MipApp", iId);
            this.serviceReceived = metrics.createServiceReceivedCounter("MipMqttDataConn", sId,"MipApp", iId);
            this.processingTime = metrics.createServiceProcessingTimer("MipMqttDataConn",sId, "MipApp", iId);
            MonitoringService.setUp(service , metrics);
            Starter.mapService(service);
            // Starts reading from the broker only now, once metrics and mapping are in place.
            service.enablePolling(true);
            // Subscribes to the topic on which MipAiPythonService publishes MipMqttInput results.
            createReceptionCallback("data_MipAiPythonService_MipMqttInput_MipApp"+appInstId, processMipMqttInput_MipMqttDataConn(), MipMqttInput.class, "processMipMqttInput_MipMqttDataConn-in-0");
        }
    }

    /**
     * The {@link ReceptionCallback} object for this instance.
     */
    private class ConnectorReceptionCallback implements ReceptionCallback<MipMqttOutput>{

        /**
         * Creates a new callback instance.
         */
        private ConnectorReceptionCallback() {
		    Starter.getSetup();
        }
		
            /**
             * Receives the data from the connector.
             * 1. Increases the sent counter.
             * 2. Sends the data
             */
            @Override
            public void received(MipMqttOutput data) {
                // Each broker message counts as sent, since it leaves this service toward
                // MipAiPythonService's binding on a topic that service subscribes to.
                MetricsProvider.increaseCounterBy(serviceSent, 1); 
                Transport.send(c -> {
                    c.asyncSend("data_MipMqttDataConn_MipMqttOutput_MipApp"+appInstId, data);
                }, "MipMqttDataConn", "processMipMqttOutput_MipAiPythonService-in-0");

			}

            /**
             * Reports the callback's data type to the transport layer.
             */
            public Class<MipMqttOutput> getType() {
                return MipMqttOutput.class;
            }

	    }

}
