package app.dialog;

/**
 * How a decoded image is scaled to the requested size.
 */
public enum ImageScaleType {
    /**
     * Scales so the image covers the requested size on both sides, keeping its aspect ratio. For
     * example, 400x200 into 100x100 gives 0.5 (200x100).
     */
    DEFAULT;

    public static final OptionBag.Key<ImageScaleType> OPTION = new OptionBag.Key<>(DEFAULT);

    public float getScaleFactor(int srcWidth, int srcHeight, int reqWidth, int reqHeight) {
        return Math.max((float) reqWidth / srcWidth, (float) reqHeight / srcHeight);
    }
}
