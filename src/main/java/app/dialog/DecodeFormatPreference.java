package app.dialog;

/**
 * Read through DecoderOptions.DECODE_FORMAT; unset keeps the decoder's own format.
 */
public enum DecodeFormatPreference {
    /**
     * Lets the decoder save memory with RGB_565.
     */
    PREFER_RGB_565
}
