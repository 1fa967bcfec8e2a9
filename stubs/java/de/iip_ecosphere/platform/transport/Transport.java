// Stand-in for the platform's transport between services: in memory, within this application.
package de.iip_ecosphere.platform.transport;

import de.iip_ecosphere.platform.transport.connectors.TransportConnector;
import de.iip_ecosphere.platform.transport.status.TraceRecord;

import java.util.function.Consumer;

public class Transport {

    private static final TransportConnector CONNECTOR = new TransportConnector();

    public static TransportConnector getConnector() {
        return CONNECTOR;
    }

    /**
     * Lets {@code sender} send through the transport; the bindings name the consumers, which
     * receive what is sent on their channels.
     */
    public static void send(Consumer<TransportConnector> sender, String serviceId, String... bindings) {
        sender.accept(CONNECTOR);
    }

    /**
     * Sends {@code record} on the trace channel.
     */
    public static void sendTraceRecord(TraceRecord record) {
        CONNECTOR.asyncSend(TraceRecord.TRACE_CHANNEL, record);
    }

}
