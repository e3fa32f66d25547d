package app.dialog;

/**
 * Represents a voucher with various attributes such as card number, type, value, 
 * usage details, time stamps, and usability status.
 */
public class Voucher {
    /**
     * Each field binds to the JSON key in its annotation, which can differ from the Java name. For
     * example, cardNumber reads "card".
     */
    @JsonField("card")
    public String cardNumber;

    @JsonField("type")
    public int type;

    @JsonField("value")
    public int value;

    @JsonField("mac")
    public String mac;

    @JsonField("useCount")
    public int useCount;

    @JsonField("usable")
    public boolean usable;

    @JsonField("mark")
    public String mark;

    @JsonField("useTime")
    public long useTime;

    @JsonField("createTime")
    public long createTime;

    @JsonField("expireTime")
    public long expireTime;
}
