package app.dialog;

/**
 * Keys that ImageDecodeListener reads. None is set by default: a software bitmap in the decoder's
 * own format and colour space.
 */
public final class DecoderOptions {
    /**
     * Every key is built with null, matching the rule that none is set by default.
     */
    public static final OptionBag.Key<DecodeFormatPreference> DECODE_FORMAT = new OptionBag.Key<>(null);
    public static final OptionBag.Key<Boolean> ALLOW_HARDWARE = new OptionBag.Key<>(null);
    public static final OptionBag.Key<ColorSpaceChoice> COLOR_SPACE = new OptionBag.Key<>(null);
}
