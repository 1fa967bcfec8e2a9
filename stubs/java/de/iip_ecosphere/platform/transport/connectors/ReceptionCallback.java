// Stand-in for the platform's reception callback.
package de.iip_ecosphere.platform.transport.connectors;

public interface ReceptionCallback<T> {

    public void received(T data);

}
