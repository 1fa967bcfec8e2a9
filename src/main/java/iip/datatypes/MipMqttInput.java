package iip.datatypes;

/**
 * A command for the RFID reader, as written to the MQTT topic.
 */
public interface MipMqttInput {

    public String getMipcontext();
    public String getMipdate();
    /**
     * mipto addresses the reader. The AI service fills it from the reading's mipfrom, as
     * MipAppTest checks.
     */
    public String getMipto();
    public String getMipfrom();
    public String getMipcommand();
    public String getMipbitstream_ai_clock();
    public String getMipbitstream_ai_data1();
    public String getMipbitstream_ai_data2();
    public String getMipreader();

}
