// Stand-in for the platform's transport connector: hands what is sent on a channel to the
// callbacks registered for it, in this application's memory.
package de.iip_ecosphere.platform.transport.connectors;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TransportConnector {

    private final Map<String, List<ReceptionCallback<Object>>> callbacks = new ConcurrentHashMap<>();

    /**
     * Registers {@code callback} for the data sent on {@code channel}.
     */
    @SuppressWarnings("unchecked")
    public <T> void setReceptionCallback(String channel, ReceptionCallback<T> callback) {
        callbacks.computeIfAbsent(channel, c -> new CopyOnWriteArrayList<>()).add((ReceptionCallback<Object>) callback);
    }

    /**
     * Hands {@code data} to every callback registered for {@code channel}.
     */
    public void asyncSend(String channel, Object data) {
        for (ReceptionCallback<Object> callback : callbacks.getOrDefault(channel, Collections.emptyList())) {
            callback.received(data);
        }
    }

}
