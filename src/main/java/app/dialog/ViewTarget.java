/*
 * Computes a view's usable width and height from its layout params, measured size and padding, and
 * delivers them to SizeCallbacks. addCallback answers at once when both sizes are valid; otherwise
 * it queues the callback and registers one PreDrawListener, which later notifies the queue and
 * calls clear to unregister itself. screenSize is shared by all instances and filled once from the
 * default display.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Determines a view's size and notifies waiting callbacks once it is known.
 */
public final class ViewTarget {
    /**
     * Cached in a static field, so the first WRAP_CONTENT lookup fixes the value for every
     * instance for the life of the process.
     */
    public static Integer screenSize;

    public final View view;
    public final List<SizeCallback> callbacks = new ArrayList<>();
    public PreDrawListener preDrawListener;

    public ViewTarget(View view) {
        this.view = view;
    }

    public void clear() {
        ViewTreeObserver observer = view.getViewTreeObserver();
        // A dead observer rejects listener changes with IllegalStateException, so removal is
        // attempted only while it is alive; the list and field are reset either way.
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(preDrawListener);
        }

        preDrawListener = null;
        callbacks.clear();
    }

    public void addCallback(SizeCallback cb) {
        int currentWidth = getWidth();
        int currentHeight = getHeight();
        if (isSizeValid(currentWidth, currentHeight)) {
            cb.onSizeReady(currentWidth, currentHeight);
            return;
        }

        // The contains check keeps a callback queued at most once, and a null listener field means
        // no listener is registered yet.
        if (!callbacks.contains(cb)) {
            callbacks.add(cb);
        }
        if (preDrawListener == null) {
            ViewTreeObserver observer = view.getViewTreeObserver();
            preDrawListener = new PreDrawListener(this);
            observer.addOnPreDrawListener(preDrawListener);
        }
    }

    /**
     * Prefers the layout-param size, then the measured size, each minus padding; paramSize 300
     * with padding 20 gives 280, while MATCH_PARENT (-1) with measured 500 and padding 20 gives
     * 480. Zero means unknown.
     */
    public final int calculateSize(int viewSize, int paramSize, int paddingSize) {
        int adjustedParamSize = paramSize - paddingSize;
        if (adjustedParamSize > 0) {
            return adjustedParamSize;
        }
        adjustedParamSize = viewSize - paddingSize;
        if (adjustedParamSize > 0) {
            return adjustedParamSize;
        }
        // For WRAP_CONTENT the screen size is used only once no layout is pending, and it is
        // not reduced by padding.
        if (!view.isLayoutRequested() && paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            Log.isLoggable("ViewTarget", Log.INFO);
            Context context = view.getContext();
            if (screenSize == null) {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Objects.requireNonNull(windowManager, "Argument must not be null");
                Display display = windowManager.getDefaultDisplay();
                Point displaySize = new Point();
                display.getSize(displaySize);
                // The longer display edge is taken, so a 1080x1920 display yields 1920 in either
                // orientation.
                int maxDisplaySize = Math.max(displaySize.x, displaySize.y);
                screenSize = maxDisplaySize;
            }
            return screenSize;
        }
        return 0;
    }

    public final int getHeight() {
        int insetHeight = view.getPaddingTop() + view.getPaddingBottom();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int layoutParamSize = layoutParams != null ? layoutParams.height : 0;
        return calculateSize(view.getHeight(), layoutParamSize, insetHeight);
    }

    public final int getWidth() {
        int insetWidth = view.getPaddingLeft() + view.getPaddingRight();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int layoutParamSize = layoutParams != null ? layoutParams.width : 0;
        return calculateSize(view.getWidth(), layoutParamSize, insetWidth);
    }

    /**
     * Accepts positive sizes and Integer.MIN_VALUE; 0, which calculateSize returns when nothing is
     * known, is invalid.
     */
    public final boolean isSizeValid(int currentWidth, int currentHeight) {
        return (currentWidth > 0 || currentWidth == Integer.MIN_VALUE)
            && (currentHeight > 0 || currentHeight == Integer.MIN_VALUE);
    }
}
