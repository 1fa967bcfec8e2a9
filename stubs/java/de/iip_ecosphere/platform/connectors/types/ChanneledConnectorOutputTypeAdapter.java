// Stand-in for the platform's output type adapter: protocol bytes to the connector's type.
package de.iip_ecosphere.platform.connectors.types;

import java.io.IOException;

public class ChanneledConnectorOutputTypeAdapter<T> {

    /**
     * Turns the bytes of a channel into {@code T} and back.
     */
    public interface ChanneledSerializer<T> {

        public T from(String channel, byte[] data) throws IOException;

        public byte[] to(T source) throws IOException;

        public T clone(T origin) throws IOException;

    }

    private final ChanneledSerializer<T> serializer;

    public ChanneledConnectorOutputTypeAdapter(ChanneledSerializer<T> serializer) {
        this.serializer = serializer;
    }

    public T adapt(String channel, byte[] data) throws IOException {
        return serializer.from(channel, data);
    }

}
