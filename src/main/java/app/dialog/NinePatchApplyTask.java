package app.dialog;

import android.graphics.drawable.NinePatchDrawable;

/**
 * Posted by NinePatchLoader to the main thread. Kind 0 (download), 1 (non-200 fallback) and 2
 * (failure fallback) all set the drawable as the view's background.
 */
public final class NinePatchApplyTask implements Runnable {
    public final NinePatchLoader loader;
    public final NinePatchDrawable drawable;
    public final int kind;

    public NinePatchApplyTask(NinePatchLoader loader, NinePatchDrawable drawable, int kind) {
        this.loader = loader;
        this.drawable = drawable;
        this.kind = kind;
    }

    @Override
    public void run() {
        loader.view.setBackground(drawable);
    }
}
