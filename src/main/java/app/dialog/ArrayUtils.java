package app.dialog;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.util.Arrays;

public final class ArrayUtils {
    /**
     * Shared zero-length arrays; having no elements, they hold nothing a caller could change.
     */
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Searches the first size entries; not found gives -(insertion point) - 1.
     */
    public static int binarySearch(int[] array, int size, int value) {
        // Entries from size on are ignored. The first size entries must be sorted ascending, and
        // with duplicates any matching index may come back.
        return Arrays.binarySearch(array, 0, size, value);
    }

    /**
     * Renders SVG text to a picture; text that does not parse throws IllegalArgumentException.
     */
    public static Drawable createDrawable(String svg) {
        try {
            return new PictureDrawable(SVG.getFromString(svg).renderToPicture());
        } catch (SVGParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
