package app.dialog;

import com.google.gson.annotations.SerializedName;

/**
 * Represents a voucher with various attributes such as card number, type, value, 
 * usage details, time stamps, and usability status.
 */
public class Voucher {
    /**
     * Each field binds to the JSON key in its annotation, which can differ from the Java name. For
     * example, cardNumber reads "card".
     */
    @SerializedName("card")
    public String cardNumber;

    @SerializedName("type")
    public int type;

    @SerializedName("value")
    public int value;

    @SerializedName("mac")
    public String mac;

    @SerializedName("useCount")
    public int useCount;

    @SerializedName("usable")
    public boolean usable;

    @SerializedName("mark")
    public String mark;

    @SerializedName("useTime")
    public long useTime;

    @SerializedName("createTime")
    public long createTime;

    @SerializedName("expireTime")
    public long expireTime;
}
