package iip.datatypes;

/**
 * A result of the AI service for the receiver.
 */
public interface MipAiPythonOutput {

    public String getMipcontext();
    public String getMipdate();
    public String getMipfrom();
    public String getMipid_tag();
    public String getMipreader();
    /**
     * For a reading without raw signals the AI service gives empty strings here, not null.
     */
    public String getMipbitstream_ai_clock();
    public String getMipbitstream_ai_data1();
    public String getMipbitstream_ai_data2();

}
