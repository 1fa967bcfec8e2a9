// Stand-in for the platform's connector parameters. Connectors here connect with host and port alone;
// the other settings are taken and left unused.
package de.iip_ecosphere.platform.connectors;

import de.iip_ecosphere.platform.support.ServerAddress;
import de.iip_ecosphere.platform.support.identities.IdentityToken;
import de.iip_ecosphere.platform.support.iip_aas.NameplateSetup;

import java.util.Map;

public class ConnectorParameter extends ServerAddress {

    /**
     * Caching of received data.
     */
    public enum CacheMode {
        NONE
    }

    private ConnectorParameter(String host, int port) {
        super(host, port);
    }

    /**
     * Builds connector parameters.
     */
    public static class ConnectorParameterBuilder {

        private final ConnectorParameter instance;

        private ConnectorParameterBuilder(String host, int port) {
            instance = new ConnectorParameter(host, port);
        }

        public static ConnectorParameterBuilder newBuilder(String host, int port) {
            return new ConnectorParameterBuilder(host, port);
        }

        /**
         * In this stub each setter ignores its argument and build keeps only host and port,
         * whereas the platform's builder stores every setting in the parameters it builds.
         */
        public ConnectorParameterBuilder setService(NameplateSetup.Service service) {
            return this;
        }

        public ConnectorParameterBuilder setApplicationInformation(String applicationId, String applicationVersion) {
            return this;
        }

        public ConnectorParameterBuilder setCacheMode(CacheMode cacheMode) {
            return this;
        }

        public ConnectorParameterBuilder setNotificationInterval(int notificationInterval) {
            return this;
        }

        public ConnectorParameterBuilder setIdentities(Map<String, IdentityToken> identities) {
            return this;
        }

        public ConnectorParameterBuilder setHostnameVerification(boolean hostnameVerification) {
            return this;
        }

        public ConnectorParameter build() {
            return instance;
        }

    }

}
