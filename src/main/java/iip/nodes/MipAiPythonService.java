/*
 * Bridges MipMqttOutput records to a Python process and sends the Python results on to the rest of
 * the application. The constructor builds the PythonWsProcessService by class name from
 * deployment.yml and registers JSON translators for one input type and two output types. The bean
 * consumer hands each MipMqttOutput to that process. Results come back as JSON strings, are parsed
 * into MipAiPythonOutput or MipMqttInput, and reach the ingestors attached in initService, which
 * publish them on topics carrying the app instance suffix. The counters and timer exist only after
 * initService has run.
 */
package iip.nodes;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.iip_ecosphere.platform.services.environment.AbstractService;
import de.iip_ecosphere.platform.services.environment.MonitoringService;
import de.iip_ecosphere.platform.services.environment.PythonWsProcessService;
import de.iip_ecosphere.platform.services.environment.spring.SpringAsyncServiceBase;
import de.iip_ecosphere.platform.services.environment.spring.Starter;
import de.iip_ecosphere.platform.services.environment.spring.metricsProvider.MetricsProvider;
import de.iip_ecosphere.platform.services.environment.switching.ServiceBase;
import de.iip_ecosphere.platform.support.json.JsonUtils;
import de.iip_ecosphere.platform.transport.Transport;
import de.iip_ecosphere.platform.transport.serialization.TypeTranslator;

import iip.datatypes.MipAiPythonOutput;
import iip.datatypes.MipAiPythonOutputImpl;
import iip.datatypes.MipMqttInput;
import iip.datatypes.MipMqttInputImpl;
import iip.datatypes.MipMqttOutput;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.Timer;

import java.io.IOException;
import java.util.function.Consumer;

import javax.annotation.PostConstruct;

import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.cloud.stream.function.StreamBridge;
import org.springframework.context.annotation.Bean;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.stereotype.Component;

/**
 * The bean is created when the property is "true" or absent; any other value leaves the component
 * out of the context.
 */
@Component
@ConditionalOnProperty(value = "iip.service.MipAiPythonService", havingValue = "true", matchIfMissing = true)
@EnableScheduling
public class MipAiPythonService extends SpringAsyncServiceBase {

    /**
     * Defaults to "true" when the property is absent; initService also treats null or an empty
     * string as enabled.
     */
    @Value("${iip.service.MipAiPythonService:true}")
    private String activated;

    @Autowired
    private StreamBridge streamBridge;

    /**
     * Set once in the constructor; every translation, processing call and ingestor goes through
     * this instance.
     */
    private PythonWsProcessService service;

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
     * Constructor that creates a service using Java reflection to bind and also 
     * creates Type Translators for The input and output Types
     */
    public MipAiPythonService() {
        // Creates the service reflectively by class name and reads its descriptor under the id
        // "MipAiPythonService" from deployment.yml.
        service = AbstractService.createInstance(
            "de.iip_ecosphere.platform.services.environment.PythonWsProcessService",
            PythonWsProcessService.class,
            "MipAiPythonService", "deployment.yml"
        );
        // The type name "MipMqttOutput" must match the name passed to processQuiet in the consumer
        // bean, so that the input is turned into a JSON string for the Python side.
        service.registerInputTypeTranslator(MipMqttOutput.class, "MipMqttOutput", new MipMqttOutputInputTranslator());
        // The output type names must match those used in attachIngestor, so that parsed results
        // reach the right ingestor.
        service.registerOutputTypeTranslator(MipAiPythonOutput.class, "MipAiPythonOutput", new MipAiPythonOutputOutputTranslator());
        service.registerOutputTypeTranslator(MipMqttInput.class, "MipMqttInput", new MipMqttInputOutputTranslator());
        // Computed here, before initService, because the suffix is appended to every topic name
        // built there and in the ingestors.
        appInstId = getAppInstIdSuffix(service, "_");
    }

    /**
     * The bean name plus "-in-0" is the binding name that initService passes to
     * createReceptionCallback and that the connector names in Transport.send.
     */
    @Bean
    public Consumer<MipMqttOutput> processMipMqttOutput_MipAiPythonService() {
        return data -> {
            // Counts each item on arrival, before processing, so failed processing still shows up
            // as received.
            MetricsProvider.increaseCounterBy(serviceReceived, 1); 
            // Times processQuiet on the processingTime timer and also hands recordNsTime the
            // service's average response time supplier.
            MetricsProvider.recordNsTime(processingTime, () -> service.getAvgResponseTime(), () -> service.processQuiet("MipMqttOutput", data));
        };
    }

    /**
    * Initialized the service.
    * 1. Creates service counters
    * 2. Sets up Monitoring
    * 3. Maps the service
    * 4. attaches data ingestors to publish data
    * 5. Creates the reception call backs for consuming data from other services.
    */
    @PostConstruct
    public void initService() {
        // A null, empty or "true" flag enables setup; any other value skips counters, monitoring
        // and all wiring.
        if (null == activated || "".equals(activated) || "true".equals(activated)) {
            LoggerFactory.getLogger(getClass()).info("Initializing service MipAiPythonService: {}", activated);
            String sId = Starter.getServiceId(service); 
            String iId = ServiceBase.getApplicationInstanceId(sId);
            // Falls back to "dflt" so the instance tag on the metrics below is never empty.
            if (iId == null || iId.length() == 0) {
                iId = "dflt"; // ensure non-empty
            }
            // Counter and timer are tagged with service name, service id, application "MipApp" and
            // instance id.
            this.serviceSent = metrics.createServiceSentCounter("MipAiPythonService", sId, "MipApp", iId);
            this.serviceReceived = metrics.createServiceReceivedCounter("MipAiPythonService", sId,"MipApp", iId);
            this.processingTime = metrics.createServiceProcessingTimer("MipAiPythonService",sId, "MipApp", iId);
            MonitoringService.setUp(service , metrics);
            Starter.mapService(service);
            // Each MipAiPythonOutput result is counted as sent, then published asynchronously; the
            // trailing strings name the stream bindings of its receivers.
            service.attachIngestor(MipAiPythonOutput.class, "MipAiPythonOutput", data -> {
                MetricsProvider.increaseCounterBy(serviceSent, 1);
                Transport.send(c -> {
                    c.asyncSend("data_MipAiPythonService_MipAiPythonOutput_MipApp"+appInstId, data);
                }, "MipAiPythonService", "receiveMipAiPythonOutput_SimplePythonReceiver-in-0");}
            );
            // MipMqttInput results go on a topic that MipMQTTDataConnector subscribes to, which
            // closes the loop back to the MQTT broker.
            service.attachIngestor(MipMqttInput.class, "MipMqttInput", data -> {
                MetricsProvider.increaseCounterBy(serviceSent, 1);
                Transport.send(c -> {
                    c.asyncSend("data_MipAiPythonService_MipMqttInput_MipApp"+appInstId, data);
                }, "MipAiPythonService", "processMipMqttInput_MipMqttDataConn-in-0", "receiveMipMqttInput_SimplePythonReceiver-in-0");}
            );
            // Subscribes to the topic on which MipMQTTDataConnector publishes parsed broker
            // messages, feeding the consumer bean above.
            createReceptionCallback("data_MipMqttDataConn_MipMqttOutput_MipApp"+appInstId, processMipMqttOutput_MipAiPythonService(), MipMqttOutput.class, "processMipMqttOutput_MipAiPythonService-in-0");
        }
    }

    /**
    * Translates from MipMqttOutput to String.
    */
    private static class MipMqttOutputInputTranslator implements TypeTranslator<MipMqttOutput, String> {

        @Override
        public MipMqttOutput from(String data) throws IOException {
            return null;
        }

        /**
         * Serializes the whole record with a fresh ObjectMapper on each call, and wraps Jackson
         * errors in IOException to fit the translator signature.
         */
        @Override
        public String to(MipMqttOutput source) throws IOException {
            try {
                ObjectMapper objectMapper = new ObjectMapper();
                return objectMapper.writeValueAsString(source);
            } catch (JsonProcessingException e) {
                throw new IOException(e);
            }
        }
        
    }

    /**
    * Translates from String to MipAiPythonOutput.
    */
    private static class MipAiPythonOutputOutputTranslator implements TypeTranslator<String, MipAiPythonOutput> {

        @Override
        public String from(MipAiPythonOutput data) throws IOException {
            return null;
        }

        @Override
        public MipAiPythonOutput to(String source) throws IOException {
            try {
                ObjectMapper objectMapper = new ObjectMapper();
                // Registers platform data-class handling before reading, and targets the concrete
                // Impl class, since Jackson cannot instantiate the interface.
                JsonUtils.handleIipDataClasses(objectMapper);
                return objectMapper.readValue(source, MipAiPythonOutputImpl.class);
            } catch (JsonProcessingException e) {
                throw new IOException(e);
            }
        }
        
    }

    /**
    * Translates from String to MipMqttInput.
    */
    private static class MipMqttInputOutputTranslator implements TypeTranslator<String, MipMqttInput> {

        @Override
        public String from(MipMqttInput data) throws IOException {
            return null;
        }

        @Override
        public MipMqttInput to(String source) throws IOException {
            try {
                ObjectMapper objectMapper = new ObjectMapper();
                // Same configuration as the MipAiPythonOutput translator, but the JSON is read
                // into MipMqttInputImpl.
                JsonUtils.handleIipDataClasses(objectMapper);
                return objectMapper.readValue(source, MipMqttInputImpl.class);
            } catch (JsonProcessingException e) {
                throw new IOException(e);
            }
        }
        
    }

}
