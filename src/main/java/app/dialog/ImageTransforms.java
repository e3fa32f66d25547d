package app.dialog;

/**
 * Option bags for a bitmap transform or a cross-fade.
 */
public final class ImageTransforms {
    public static final OptionBag.Key<ImageTransform> TRANSFORM = new OptionBag.Key<>(null);
    public static final OptionBag.Key<CrossFadeFactory> CROSS_FADE = new OptionBag.Key<>(null);

    public static OptionBag toOptions(ImageTransform transform) {
        return new OptionBag().set(TRANSFORM, transform);
    }

    public static OptionBag crossFade(CrossFadeFactory factory) {
        return new OptionBag().set(CROSS_FADE, factory);
    }
}
