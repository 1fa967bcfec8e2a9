// Stand-in for the platform's monitored protocol adapter: times each translation.
package de.iip_ecosphere.platform.services.environment.metricsProvider;

import de.iip_ecosphere.platform.connectors.types.ChannelTranslatingProtocolAdapter;
import de.iip_ecosphere.platform.connectors.types.ChanneledConnectorOutputTypeAdapter;
import de.iip_ecosphere.platform.connectors.types.ConnectorInputTypeAdapter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.slf4j.LoggerFactory;

public class MonitoredTranslatingProtocolAdapter<O, I, CO, CI> extends ChannelTranslatingProtocolAdapter<O, I, CO, CI> {

    private final MetricsProvider metrics;
    private final File log;

    public MonitoredTranslatingProtocolAdapter(String outputChannel, ChanneledConnectorOutputTypeAdapter<CO> outputAdapter,
        String inputChannel, ConnectorInputTypeAdapter<I, CI> inputAdapter, MetricsProvider metrics, File log) {
        super(outputChannel, outputAdapter, inputChannel, inputAdapter);
        this.metrics = metrics;
        this.log = log;
    }

    @Override
    public CO adaptOutput(String channel, O data) throws IOException {
        long start = System.nanoTime();
        CO result = super.adaptOutput(channel, data);
        record("adaptOutput", start);
        return result;
    }

    @Override
    public I adaptInput(CI data) throws IOException {
        long start = System.nanoTime();
        I result = super.adaptInput(data);
        record("adaptInput", start);
        return result;
    }

    private void record(String translation, long start) {
        long time = System.nanoTime() - start;
        metrics.createTimer(translation).record(time, TimeUnit.NANOSECONDS);
        if (null != log) {
            try (FileWriter out = new FileWriter(log, true)) {
                out.write(System.currentTimeMillis() + " " + translation + " " + time + " ns\n");
            } catch (IOException e) {
                LoggerFactory.getLogger(getClass()).warn("Cannot write {}: {}", log, e.getMessage());
            }
        }
    }

}
