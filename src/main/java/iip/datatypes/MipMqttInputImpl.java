/*
 * Holds one command for the reader as nine string fields. An instance is built either empty and
 * set field by field, or as a copy of another MipMqttInput. No field is checked, and unset fields
 * stay null; ConnectorTest expects the connector to write them as JSON null, in the same key order
 * as these fields.
 */
package iip.datatypes;

/**
 * Implementation of {@link MipMqttInput}; its accessors map to the JSON field names.
 */
public class MipMqttInputImpl implements MipMqttInput {

    /**
     * The declaration order matches the getter order of MipMqttInput and the key order that
     * ConnectorTest expects in the written JSON, from mipcontext to mipreader.
     */
    private String mipcontext;
    private String mipdate;
    private String mipto;
    private String mipfrom;
    private String mipcommand;
    private String mipbitstream_ai_clock;
    private String mipbitstream_ai_data1;
    private String mipbitstream_ai_data2;
    private String mipreader;

    /**
     * Creates an empty instance.
     */
    public MipMqttInputImpl() {
    }

    /**
     * Copies the values of {@code origin}.
     */
    public MipMqttInputImpl(MipMqttInput origin) {
        // Each of the nine values is read through origin's getters, so any MipMqttInput
        // implementation can be copied. A null origin throws NullPointerException here, and later
        // calls to origin's setters do not reach the copy.
        mipcontext = origin.getMipcontext();
        mipdate = origin.getMipdate();
        mipto = origin.getMipto();
        mipfrom = origin.getMipfrom();
        mipcommand = origin.getMipcommand();
        mipbitstream_ai_clock = origin.getMipbitstream_ai_clock();
        mipbitstream_ai_data1 = origin.getMipbitstream_ai_data1();
        mipbitstream_ai_data2 = origin.getMipbitstream_ai_data2();
        mipreader = origin.getMipreader();
    }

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
    public String getMipto() {
        return mipto;
    }

    /**
     * mipto names the reader that a command is for; MipAppTest expects the AI service to set it to
     * the mipfrom of the reading it answers, e.g. from-ai1.
     */
    public void setMipto(String mipto) {
        this.mipto = mipto;
    }

    @Override
    public String getMipfrom() {
        return mipfrom;
    }

    public void setMipfrom(String mipfrom) {
        this.mipfrom = mipfrom;
    }

    @Override
    public String getMipcommand() {
        return mipcommand;
    }

    /**
     * In the answers that MipAppTest checks, the AI service leaves mipcommand null.
     */
    public void setMipcommand(String mipcommand) {
        this.mipcommand = mipcommand;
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

    @Override
    public String getMipreader() {
        return mipreader;
    }

    public void setMipreader(String mipreader) {
        this.mipreader = mipreader;
    }

}
