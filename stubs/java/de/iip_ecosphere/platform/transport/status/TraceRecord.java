// Stand-in for the platform's trace record.
package de.iip_ecosphere.platform.transport.status;

public class TraceRecord {

    public static final String TRACE_CHANNEL = "TraceRecord";

    private final String source;
    private final String action;
    private final Object payload;

    public TraceRecord(String source, String action, Object payload) {
        this.source = source;
        this.action = action;
        this.payload = payload;
    }

}
