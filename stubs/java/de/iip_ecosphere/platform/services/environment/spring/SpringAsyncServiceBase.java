// Stand-in for the platform's base of Spring service nodes: receives data over the transport.
package de.iip_ecosphere.platform.services.environment.spring;

import de.iip_ecosphere.platform.services.environment.switching.ServiceBase;
import de.iip_ecosphere.platform.transport.Transport;

import java.util.function.Consumer;

public abstract class SpringAsyncServiceBase {

    /**
     * Hands the data sent on {@code channel} to {@code consumer}.
     */
    protected <T> void createReceptionCallback(String channel, Consumer<T> consumer, Class<T> type, String binding) {
        Transport.getConnector().setReceptionCallback(channel, data -> consumer.accept(type.cast(data)));
    }

    /**
     * The application instance id of {@code service} after {@code separator}, "" without one.
     */
    protected String getAppInstIdSuffix(ServiceBase service, String separator) {
        String appInstId = ServiceBase.getApplicationInstanceId(service.getId());
        return appInstId.isEmpty() ? "" : separator + appInstId;
    }

}
