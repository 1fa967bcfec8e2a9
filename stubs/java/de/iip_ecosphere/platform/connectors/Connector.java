// Stand-in for the platform's connector type.
package de.iip_ecosphere.platform.connectors;

import de.iip_ecosphere.platform.transport.connectors.ReceptionCallback;

import java.io.IOException;

public interface Connector<O, I, CO, CI> {

    public void connect(ConnectorParameter params) throws IOException;

    public void setReceptionCallback(ReceptionCallback<CO> callback);

    public void write(CI data) throws IOException;

    /**
     * Received data is handed on only while polling is enabled.
     */
    public void enablePolling(boolean enablePolling);

}
