// Stand-in for the platform's service lookup in its asset administration shell: the address of
// service ID is the system property aas.services.ID ("host:port").
package de.iip_ecosphere.platform.support.iip_aas;

import de.iip_ecosphere.platform.support.ServerAddress;

public class NameplateSetup {

    /**
     * A service's address.
     */
    public static class Service extends ServerAddress {

        public Service(String host, int port) {
            super(host, port);
        }

    }

    /**
     * The address of service {@code id}, null if it is not set.
     */
    public static Service resolveServiceFromAas(String id) {
        String address = System.getProperty("aas.services." + id);
        if (null == address) {
            return null;
        }
        int pos = address.lastIndexOf(':');
        return new Service(address.substring(0, pos), Integer.parseInt(address.substring(pos + 1)));
    }

}
