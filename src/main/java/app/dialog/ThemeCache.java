package app.dialog;

/**
 * A cache slot ResourceDrawables reads on its fallback path; nothing fills it.
 */
public final class ThemeCache {
    public static Object cache;
}
