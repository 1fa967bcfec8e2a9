// Stand-in for the platform's service base type: what the platform knows of every service.
package de.iip_ecosphere.platform.services.environment.switching;

import java.io.IOException;

public interface ServiceBase {

    /**
     * The service's id, as in the deployment.
     */
    public String getId();

    /**
     * Starts the service.
     */
    public void start() throws IOException;

    /**
     * The application instance part of a service id ("service@instance"), "" for a plain id.
     */
    public static String getApplicationInstanceId(String serviceId) {
        int pos = serviceId.indexOf('@');
        return pos < 0 ? "" : serviceId.substring(pos + 1);
    }

}
