/*
 * Turns a MipMqttInput into the JSON byte payload sent to the MQTT broker, and is used by
 * MipMQTTDataConnector as the formatter for outgoing data. Each call adds nine string fields under
 * keys prefixed by the runtime path and then completes the chunk. Reading from bytes is not
 * offered in this direction.
 */
package iip.nodes;

import de.iip_ecosphere.platform.connectors.formatter.JsonOutputFormatter;
import de.iip_ecosphere.platform.connectors.types.ChanneledConnectorOutputTypeAdapter;

import iip.datatypes.MipMqttInput;
import iip.datatypes.MipMqttInputImpl;

import java.io.IOException;
import java.util.Map;
import java.util.function.Supplier;

public class MipMQTTDataConnectorFormatterSerializer implements ChanneledConnectorOutputTypeAdapter.ChanneledSerializer<MipMqttInput> {

    /**
     * One formatter instance is reused for every call to the to method.
     */
    private JsonOutputFormatter formatter;
    
    /**
     * field mapping.
     */
    private Map<String, Integer> mapping;

    /**
     * Variable providing the path to read parameter values at runtime.
     */
    private Supplier<String> pathSupplier;

    /**
     * Constructor creating a Formatter.
     */
    public MipMQTTDataConnectorFormatterSerializer(String encoding, Map<String, Integer> mapping, 
        Supplier<String> pathSupplier) {
        this.mapping = mapping;
        this.pathSupplier = pathSupplier;
        formatter = new JsonOutputFormatter();
    }

    /**
     * Deserialization to the java type is not supported.
     */
    @Override
    public MipMqttInput from(String channel, byte[] data) throws IOException {
        return null;
    }
    
    /**
     * Used to format data to send to modules.
     */
    @Override
    public byte[] to(MipMqttInput source) throws IOException {
        // A null supplier gives an empty prefix; with a prefix of "a/", for example, the first key
        // becomes "a/mipcontext".
        String path = pathSupplier == null ? "" : pathSupplier.get();
        JsonOutputFormatter.JsonOutputConverter outConverter = formatter.getConverter();
        // Fields are added one by one as strings through the formatter's converter; the chunk is
        // only closed after the last one.
        formatter.add(path+"mipcontext", outConverter.fromString(source.getMipcontext()));
        formatter.add(path+"mipdate", outConverter.fromString(source.getMipdate()));
        formatter.add(path+"mipto", outConverter.fromString(source.getMipto()));
        formatter.add(path+"mipfrom", outConverter.fromString(source.getMipfrom()));
        formatter.add(path+"mipcommand", outConverter.fromString(source.getMipcommand()));
        formatter.add(path+"mipbitstream_ai_clock", outConverter.fromString(source.getMipbitstream_ai_clock()));
        formatter.add(path+"mipbitstream_ai_data1", outConverter.fromString(source.getMipbitstream_ai_data1()));
        formatter.add(path+"mipbitstream_ai_data2", outConverter.fromString(source.getMipbitstream_ai_data2()));
        formatter.add(path+"mipreader", outConverter.fromString(source.getMipreader()));
        // Returns the collected fields as the byte payload and closes the current chunk for the
        // next call.
        return formatter.chunkCompleted( );
    }

    /**
     * Clones a MipMqttInput.
     */
    @Override
    public MipMqttInput clone(MipMqttInput origin) throws IOException {
        // Uses the copy constructor of the Impl class.
        return new MipMqttInputImpl(origin);
    }

    /**
     * Gets MipMqttInput class.
     */
    public Class<MipMqttInput> getType() {
        return MipMqttInput.class;
    }

}
