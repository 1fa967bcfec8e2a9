// Stand-in for the platform's monitoring. The platform would publish the service's metrics to its
// monitoring; this host has none, so the metrics stay in the provider's registry.
package de.iip_ecosphere.platform.services.environment;

import de.iip_ecosphere.platform.services.environment.metricsProvider.MetricsProvider;
import de.iip_ecosphere.platform.services.environment.switching.ServiceBase;

public class MonitoringService {

    /**
     * Sets up the monitoring of {@code service} with {@code metrics}.
     */
    public static void setUp(ServiceBase service, MetricsProvider metrics) {
    }

}
