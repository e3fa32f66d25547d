package app.dialog;

/**
 * Data holder; field names can differ from their JsonKey names, for example version and "ver".
 */
public class CrashReport {
    
    @JsonKey("code")
    public int code;
    @JsonKey("msg")
    public String msg;

    @JsonKey("dev")
    public String dev;

    @JsonKey("ver")
    public String version;

    @JsonKey("email")
    public String email;

    @JsonKey("time")
    public long time;
}
