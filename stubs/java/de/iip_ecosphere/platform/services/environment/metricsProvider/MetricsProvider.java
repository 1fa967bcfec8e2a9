// Stand-in for the platform's metrics provider: service statistics on a micrometer registry.
package de.iip_ecosphere.platform.services.environment.metricsProvider;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.Tags;
import io.micrometer.core.instrument.Timer;

import java.util.concurrent.TimeUnit;
import java.util.function.LongSupplier;

public class MetricsProvider {

    private final MeterRegistry registry;

    public MetricsProvider(MeterRegistry registry) {
        this.registry = registry;
    }

    public Counter createServiceSentCounter(String service, String serviceId, String app, String appInstance) {
        return registry.counter("service.sent", tags(service, serviceId, app, appInstance));
    }

    public Counter createServiceReceivedCounter(String service, String serviceId, String app, String appInstance) {
        return registry.counter("service.received", tags(service, serviceId, app, appInstance));
    }

    public Timer createServiceProcessingTimer(String service, String serviceId, String app, String appInstance) {
        return registry.timer("service.processing", tags(service, serviceId, app, appInstance));
    }

    /**
     * The timer {@code name}, created at its first use.
     */
    public Timer createTimer(String name) {
        return registry.timer(name);
    }

    private static Tags tags(String service, String serviceId, String app, String appInstance) {
        return Tags.of("service", service, "serviceId", serviceId, "application", app, "applicationInstance", appInstance);
    }

    public static void increaseCounterBy(Counter counter, double amount) {
        counter.increment(amount);
    }

    /**
     * Runs {@code processing}, then records the time in ns that {@code time} gives.
     */
    public static void recordNsTime(Timer timer, LongSupplier time, Runnable processing) {
        processing.run();
        timer.record(time.getAsLong(), TimeUnit.NANOSECONDS);
    }

}
