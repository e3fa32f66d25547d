package app.dialog;

import com.google.gson.annotations.SerializedName;

/**
 * Data holder; field names can differ from their @SerializedName names, for example version and "ver".
 */
public class CrashReport {
    
    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;

    @SerializedName("dev")
    public String dev;

    @SerializedName("ver")
    public String version;

    @SerializedName("email")
    public String email;

    @SerializedName("time")
    public long time;
}
