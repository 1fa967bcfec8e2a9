// Stand-in for the platform's input type adapter: the connector's type to protocol bytes.
package de.iip_ecosphere.platform.connectors.types;

import java.io.IOException;

public class ConnectorInputTypeAdapter<I, T> {

    private final ChanneledConnectorOutputTypeAdapter.ChanneledSerializer<T> serializer;

    public ConnectorInputTypeAdapter(ChanneledConnectorOutputTypeAdapter.ChanneledSerializer<T> serializer) {
        this.serializer = serializer;
    }

    @SuppressWarnings("unchecked")
    public I adapt(T data) throws IOException {
        return (I) serializer.to(data);
    }

}
