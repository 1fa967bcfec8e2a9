// Stand-in for the platform's protocol adapter: translates between protocol and connector types.
package de.iip_ecosphere.platform.connectors.types;

import java.io.IOException;

public class ChannelTranslatingProtocolAdapter<O, I, CO, CI> {

    private final String outputChannel;
    private final ChanneledConnectorOutputTypeAdapter<CO> outputAdapter;
    private final String inputChannel;
    private final ConnectorInputTypeAdapter<I, CI> inputAdapter;

    public ChannelTranslatingProtocolAdapter(String outputChannel, ChanneledConnectorOutputTypeAdapter<CO> outputAdapter,
        String inputChannel, ConnectorInputTypeAdapter<I, CI> inputAdapter) {
        this.outputChannel = outputChannel;
        this.outputAdapter = outputAdapter;
        this.inputChannel = inputChannel;
        this.inputAdapter = inputAdapter;
    }

    public String getOutputChannel() {
        return outputChannel;
    }

    public String getInputChannel() {
        return inputChannel;
    }

    public CO adaptOutput(String channel, O data) throws IOException {
        return outputAdapter.adapt(channel, (byte[]) data);
    }

    public I adaptInput(CI data) throws IOException {
        return inputAdapter.adapt(data);
    }

}
