/*
 * Declares a reader message as eight string properties with both getters and setters, unlike the
 * other two data interfaces, so code that holds only this type can fill or change a message.
 */
package iip.datatypes;

/**
 * A message of the RFID reader, as read from the MQTT topic.
 */
public interface MipMqttOutput {

    public String getMipcontext();
    public String getMipdate();
    public String getMipfrom();
    public String getMipid_tag();
    public String getMipreader();
    /**
     * The three raw signals are optional; ConnectorTest expects each of them to be null when a
     * message omits it.
     */
    public String getMipraw_signal_clock();
    public String getMipraw_signal_data1();
    public String getMipraw_signal_data2();

    public void setMipcontext(String mipcontext);
    public void setMipdate(String mipdate);
    public void setMipfrom(String mipfrom);
    public void setMipid_tag(String mipid_tag);
    public void setMipreader(String mipreader);
    public void setMipraw_signal_clock(String mipraw_signal_clock);
    public void setMipraw_signal_data1(String mipraw_signal_data1);
    public void setMipraw_signal_data2(String mipraw_signal_data2);

}
