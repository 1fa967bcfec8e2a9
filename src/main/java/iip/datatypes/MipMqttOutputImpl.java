/*
 * Holds one reader message as eight string fields behind the getters and setters of MipMqttOutput.
 * An instance is built empty or copied from another MipMqttOutput. Fields start null and accept
 * any value, including null, so an optional signal that is absent simply stays null.
 */
package iip.datatypes;

/**
 * Implementation of {@link MipMqttOutput}; its accessors map to the JSON field names.
 */
public class MipMqttOutputImpl implements MipMqttOutput {

    private String mipcontext;
    private String mipdate;
    private String mipfrom;
    private String mipid_tag;
    private String mipreader;
    /**
     * The raw signals are lists held as text. The tests send values such as 0 10 0 10, 1,5,9 or 2,
     * 2 ,8, and they also pass an empty string or null.
     */
    private String mipraw_signal_clock;
    private String mipraw_signal_data1;
    private String mipraw_signal_data2;

    /**
     * Creates an empty instance.
     */
    public MipMqttOutputImpl() {
    }

    /**
     * Copies the values of {@code origin}.
     */
    public MipMqttOutputImpl(MipMqttOutput origin) {
        // Each of the eight values is read through origin's getters, so any implementation can be
        // copied. A null origin throws NullPointerException at this call, and the copy does not
        // follow later changes to origin.
        mipcontext = origin.getMipcontext();
        mipdate = origin.getMipdate();
        mipfrom = origin.getMipfrom();
        // mipid_tag is the field that the tests use to pick one message out of a shared queue,
        // such as t in ConnectorTest's READING.
        mipid_tag = origin.getMipid_tag();
        mipreader = origin.getMipreader();
        mipraw_signal_clock = origin.getMipraw_signal_clock();
        mipraw_signal_data1 = origin.getMipraw_signal_data1();
        mipraw_signal_data2 = origin.getMipraw_signal_data2();
    }

    @Override
    public String getMipcontext() {
        return mipcontext;
    }

    @Override
    public void setMipcontext(String mipcontext) {
        this.mipcontext = mipcontext;
    }

    @Override
    public String getMipdate() {
        return mipdate;
    }

    @Override
    public void setMipdate(String mipdate) {
        this.mipdate = mipdate;
    }

    @Override
    public String getMipfrom() {
        return mipfrom;
    }

    @Override
    public void setMipfrom(String mipfrom) {
        this.mipfrom = mipfrom;
    }

    @Override
    public String getMipid_tag() {
        return mipid_tag;
    }

    @Override
    public void setMipid_tag(String mipid_tag) {
        this.mipid_tag = mipid_tag;
    }

    @Override
    public String getMipreader() {
        return mipreader;
    }

    @Override
    public void setMipreader(String mipreader) {
        this.mipreader = mipreader;
    }

    @Override
    public String getMipraw_signal_clock() {
        return mipraw_signal_clock;
    }

    @Override
    public void setMipraw_signal_clock(String mipraw_signal_clock) {
        this.mipraw_signal_clock = mipraw_signal_clock;
    }

    @Override
    public String getMipraw_signal_data1() {
        return mipraw_signal_data1;
    }

    @Override
    public void setMipraw_signal_data1(String mipraw_signal_data1) {
        this.mipraw_signal_data1 = mipraw_signal_data1;
    }

    @Override
    public String getMipraw_signal_data2() {
        return mipraw_signal_data2;
    }

    @Override
    public void setMipraw_signal_data2(String mipraw_signal_data2) {
        this.mipraw_signal_data2 = mipraw_signal_data2;
    }

}
