/*
 * Receives MipAiPythonOutput messages from a Spring Cloud Stream binding and hands each one to a
 * SimplePythonDataReceiverInterface implementation that is created by class name, counting and
 * timing every call. The constructor creates that implementation and derives an instance suffix
 * from it. After injection, initService creates the metrics, sets up monitoring, maps the service
 * and registers the reception callback on a channel whose name ends with that suffix. The consumer
 * uses the counter and timer that initService creates.
 */
package iip.nodes;

import de.iip_ecosphere.platform.services.environment.AbstractService;
import de.iip_ecosphere.platform.services.environment.MonitoringService;
import de.iip_ecosphere.platform.services.environment.spring.SpringAsyncServiceBase;
import de.iip_ecosphere.platform.services.environment.spring.Starter;
import de.iip_ecosphere.platform.services.environment.spring.metricsProvider.MetricsProvider;
import de.iip_ecosphere.platform.services.environment.switching.ServiceBase;

import iip.datatypes.MipAiPythonOutput;
import iip.interfaces.SimplePythonDataReceiverInterface;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.Timer;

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

@Component
@ConditionalOnProperty(value = "iip.service.SimplePythonReceiver", havingValue = "true", matchIfMissing = true)
@EnableScheduling
public class SimplePythonDataReceiver extends SpringAsyncServiceBase {

    /**
     * Defaults to "true", so a missing property keeps the service active.
     */
    @Value("${iip.service.SimplePythonReceiver:true}")
    private String activated;

    @Autowired
    private StreamBridge streamBridge;

    private SimplePythonDataReceiverInterface service;

    @Autowired
    private MetricsProvider metrics;

    /**
     * Tagged with the service id, app "MipApp" and instance id; created in initService.
     */
    private Counter serviceSent;
    private Counter serviceReceived;
    private Timer processingTime;

    /**
     * Appended to the inbound channel name, so the empty default leaves the name ending in
     * "_MipApp".
     */
    private String appInstId = "";


    public SimplePythonDataReceiver() {
        // Created in the constructor because appInstId is derived from this instance.
        service = AbstractService.<SimplePythonDataReceiverInterface>createInstance(
                "de.iip_ecosphere.platform.examples.MIP.SimplePythonReceiverImpl",
                SimplePythonDataReceiverInterface.class,
                "SimplePythonReceiver",
                "deployment.yml"
        );
        // suffix derived from the application instance id of the service
        appInstId = getAppInstIdSuffix(service, "_");
    }

    @Bean
    public Consumer<MipAiPythonOutput> receiveMipAiPythonOutput_SimplePythonReceiver () {
        return data -> {
            // Raised before processing, so a message still counts if processing throws.
            MetricsProvider.increaseCounterBy(serviceReceived, 1.0);

            // The timer wraps the whole processing call, so the recorded duration covers all
            // handling of one message.
            processingTime.record(() -> service.processMipAiPythonOutput(data));
        };
    }

    @PostConstruct
    public void initService() {
        
        // Null or empty values also activate the service.
        if (null == activated || "".equals(activated) || "true".equals(activated)) {
        
            LoggerFactory.getLogger(getClass()).info("Initializing service SimplePythonReceiver: {}", this.activated);

            // metrics
            String sId = Starter.getServiceId(service);
            String iId = ServiceBase.getApplicationInstanceId(sId);
            // An empty instance id is replaced so metric tags never carry an empty value.
            if (null == iId || 0 == iId.length()) {
                iId = "dflt";
            }
            serviceSent = metrics.createServiceSentCounter("SimplePythonReceiver", sId, "MipApp", iId);
            serviceReceived = metrics.createServiceReceivedCounter("SimplePythonReceiver", sId, "MipApp", iId);
            processingTime = metrics.createServiceProcessingTimer("SimplePythonReceiver", sId, "MipApp", iId);

            MonitoringService.setUp(service, metrics);

            // map outgoing data
            Starter.mapService(service);
        
            // in data
            createReceptionCallback("data_MipAiPythonService_MipAiPythonOutput_MipApp" + appInstId, receiveMipAiPythonOutput_SimplePythonReceiver(), MipAiPythonOutput.class, "receiveMipAiPythonOutput_SimplePythonReceiver-in-0");
        }
    }

}
