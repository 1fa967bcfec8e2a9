// Stand-in for the platform's Spring starter, which starts the services as the platform would.
package de.iip_ecosphere.platform.services.environment.spring;

import de.iip_ecosphere.platform.services.environment.switching.ServiceBase;

import java.io.IOException;

import org.slf4j.LoggerFactory;

public class Starter {

    /**
     * The platform's setup; this host has none.
     */
    public static Object getSetup() {
        return null;
    }

    public static String getServiceId(ServiceBase service) {
        return service.getId();
    }

    /**
     * Starts {@code service}, logging a failure.
     */
    public static void mapService(ServiceBase service) {
        try {
            service.start();
        } catch (IOException e) {
            LoggerFactory.getLogger(Starter.class).error("Cannot start service {}: {}", service.getId(), e.getMessage());
        }
    }

}
