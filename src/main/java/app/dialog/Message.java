package app.dialog;

/**
 * A message that AdsInfoChecker inspects.
 */
public final class Message {
    public String adsInfo;
}
