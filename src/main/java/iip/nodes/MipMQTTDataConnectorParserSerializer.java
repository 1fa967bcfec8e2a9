/*
 * Parses JSON payloads from the MQTT broker into MipMqttOutput records, and is used by
 * MipMQTTDataConnector as the parser for incoming data. Each call parses the bytes once, then
 * reads fields by name under a path prefix obtained at runtime. The five leading fields are read
 * directly, while the three raw-signal fields go through IOVoidFunction.optional. Writing back to
 * bytes is not offered in this direction.
 */
package iip.nodes;

import de.iip_ecosphere.platform.connectors.parser.JsonInputParser;
import de.iip_ecosphere.platform.connectors.types.ChanneledConnectorOutputTypeAdapter;
import de.iip_ecosphere.platform.support.function.IOVoidFunction;

import iip.datatypes.MipMqttOutput;
import iip.datatypes.MipMqttOutputImpl;

import java.io.IOException;
import java.util.Map;
import java.util.function.Supplier;

public class MipMQTTDataConnectorParserSerializer implements ChanneledConnectorOutputTypeAdapter.ChanneledSerializer<MipMqttOutput> {

    /**
     * One parser instance is reused for every message.
     */
    private JsonInputParser parser;
    
    /**
     * field mapping.
     */
    private Map<String, Integer> mapping;

    /**
     * PathSupplier is used to read at runtime the a string that defines data path.
     */
    private Supplier<String> pathSupplier;

    /**
     * Constructor that creates a JsonParser for incoming messages from mqtt.
     */
    public MipMQTTDataConnectorParserSerializer(String encoding, Map<String, Integer> mapping, Supplier<String> pathSupplier) {
        this.mapping = mapping;
        this.pathSupplier = pathSupplier;
        parser = new JsonInputParser();
    }

    /**
     * Create data from MQTT output.
     */
    @Override
    public MipMqttOutput from(String channel, byte[] data) throws IOException {
        // A null supplier gives an empty prefix, so the field names are used as they are.
        String path = pathSupplier == null ? "" : pathSupplier.get();
        JsonInputParser.JsonParseResult pr = parser.parse(data);
        JsonInputParser.JsonInputConverter inConverter = parser.getConverter();
        MipMqttOutput result = new MipMqttOutputImpl();
        // The first five fields use plain calls, so an IOException from reading any of them leaves
        // from without a result.
        result.setMipcontext(inConverter.toString(pr.getLocalData(path+"mipcontext", 0)));
        result.setMipdate(inConverter.toString(pr.getLocalData(path+"mipdate", 1)));
        result.setMipfrom(inConverter.toString(pr.getLocalData(path+"mipfrom", 2)));
        result.setMipid_tag(inConverter.toString(pr.getLocalData(path+"mipid_tag", 3)));
        result.setMipreader(inConverter.toString(pr.getLocalData(path+"mipreader", 4)));
        // The raw-signal setters are wrapped in IOVoidFunction.optional, unlike the fields above,
        // so these three fields are treated as optional.
        IOVoidFunction.optional(() -> result.setMipraw_signal_clock(inConverter.toString(pr.getLocalData(path+"mipraw_signal_clock"))));
        IOVoidFunction.optional(() -> result.setMipraw_signal_data1(inConverter.toString(pr.getLocalData(path+"mipraw_signal_data1"))));
        IOVoidFunction.optional(() -> result.setMipraw_signal_data2(inConverter.toString(pr.getLocalData(path+"mipraw_signal_data2"))));
        return result;
    }

    /**
     * Serialization is not supported.
     */
    @Override
    public byte[] to(MipMqttOutput source) throws IOException {
        return null;
    }

    /**
     * Used to clone objects.
     */
    @Override
    public MipMqttOutput clone(MipMqttOutput origin) throws IOException {
        // Uses the copy constructor of the Impl class.
        return new MipMqttOutputImpl(origin);
    }

    /**
     * Gets class definition.
     */
    public Class<MipMqttOutput> getType() {
        return MipMqttOutput.class;
    }

}
