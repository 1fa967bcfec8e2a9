// Stand-in for the platform's network manager, which hands out addresses by key. This host knows no keys.
package de.iip_ecosphere.platform.support.net;

import de.iip_ecosphere.platform.support.ServerAddress;

public class NetworkManagerFactory {

    private static final NetworkManagerFactory INSTANCE = new NetworkManagerFactory();

    public static NetworkManagerFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The address for {@code key}; null, as no key is known.
     */
    public ServerAddress getPort(String key) {
        return null;
    }

}
