// Stand-in for the platform's Spring metrics provider: the metrics provider as a Spring bean.
package de.iip_ecosphere.platform.services.environment.spring.metricsProvider;

import io.micrometer.core.instrument.simple.SimpleMeterRegistry;

import org.springframework.stereotype.Component;

/**
 * The metrics provider of the application, on its own micrometer registry.
 */
@Component
public class MetricsProvider extends de.iip_ecosphere.platform.services.environment.metricsProvider.MetricsProvider {

    public MetricsProvider() {
        super(new SimpleMeterRegistry());
    }

}
