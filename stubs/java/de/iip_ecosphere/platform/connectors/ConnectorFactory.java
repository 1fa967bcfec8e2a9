// Stand-in for the platform's connector factory.
package de.iip_ecosphere.platform.connectors;

import de.iip_ecosphere.platform.connectors.types.ChannelTranslatingProtocolAdapter;

import java.util.function.Supplier;

public class ConnectorFactory {

    /**
     * Creates the connector {@code className} with {@code adapter}; it is connected with the
     * parameters later.
     */
    @SuppressWarnings("unchecked")
    public static <O, I, CO, CI> Connector<O, I, CO, CI> createConnector(String className,
        Supplier<ConnectorParameter> params, ChannelTranslatingProtocolAdapter<O, I, CO, CI> adapter) {
        try {
            return (Connector<O, I, CO, CI>) Class.forName(className)
                .getConstructor(ChannelTranslatingProtocolAdapter.class).newInstance(adapter);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create connector " + className, e);
        }
    }

}
