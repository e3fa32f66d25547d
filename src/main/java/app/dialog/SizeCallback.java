package app.dialog;

/**
 * Told a view's size once ViewTarget knows it.
 */
public interface SizeCallback {

    void onSizeReady(int width, int height);
}
