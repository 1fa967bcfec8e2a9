/*
 * Holds one AI result as eight string fields. Each field has a getter from MipAiPythonOutput and a
 * setter that the interface lacks, so code that fills a result needs this class, while readers
 * such as the receiver see only the getters. Nothing is validated: every field starts null and
 * keeps whatever is set, null included.
 */
package iip.datatypes;

/**
 * Implementation of {@link MipAiPythonOutput}; its accessors map to the JSON field names.
 */
public class MipAiPythonOutputImpl implements MipAiPythonOutput {

    /**
     * Unset fields stay null, and the receiver then prints them as the text null.
     */
    private String mipcontext;
    private String mipdate;
    private String mipfrom;
    private String mipid_tag;
    private String mipreader;
    /**
     * The three bitstreams are plain text. In MipAppTest the AI service fills them with values
     * such as 0101, or with empty strings when a signal is missing, which gives the three trailing
     * spaces in from-ai2 followed by three spaces.
     */
    private String mipbitstream_ai_clock;
    private String mipbitstream_ai_data1;
    private String mipbitstream_ai_data2;

    @Override
    public String getMipcontext() {
        return mipcontext;
    }

    public void setMipcontext(String mipcontext) {
        this.mipcontext = mipcontext;
    }

    @Override
    public String getMipdate() {
        return mipdate;
    }

    public void setMipdate(String mipdate) {
        this.mipdate = mipdate;
    }

    @Override
    public String getMipfrom() {
        return mipfrom;
    }

    public void setMipfrom(String mipfrom) {
        this.mipfrom = mipfrom;
    }

    @Override
    public String getMipid_tag() {
        return mipid_tag;
    }

    public void setMipid_tag(String mipid_tag) {
        this.mipid_tag = mipid_tag;
    }

    @Override
    public String getMipreader() {
        return mipreader;
    }

    public void setMipreader(String mipreader) {
        this.mipreader = mipreader;
    }

    @Override
    public String getMipbitstream_ai_clock() {
        return mipbitstream_ai_clock;
    }

    public void setMipbitstream_ai_clock(String mipbitstream_ai_clock) {
        this.mipbitstream_ai_clock = mipbitstream_ai_clock;
    }

    @Override
    public String getMipbitstream_ai_data1() {
        return mipbitstream_ai_data1;
    }

    public void setMipbitstream_ai_data1(String mipbitstream_ai_data1) {
        this.mipbitstream_ai_data1 = mipbitstream_ai_data1;
    }

    @Override
    public String getMipbitstream_ai_data2() {
        return mipbitstream_ai_data2;
    }

    public void setMipbitstream_ai_data2(String mipbitstream_ai_data2) {
        this.mipbitstream_ai_data2 = mipbitstream_ai_data2;
    }

}
