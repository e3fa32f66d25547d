package app.dialog;

import android.os.Build;

/**
 * Decides whether a decode may go to a hardware bitmap.
 */
public final class HardwareAllocationPolicy {
    private static final HardwareAllocationPolicy INSTANCE = new HardwareAllocationPolicy();

    public static HardwareAllocationPolicy getInstance() {
        return INSTANCE;
    }

    /**
     * Only when allowed, for a known size, without an orientation fix (hardware bitmaps cannot be
     * redrawn) and from Android 9 on.
     */
    public boolean isHardwareConfigAllowed(int width, int height, boolean allowed, boolean orientationRequired) {
        // Unknown sizes such as Integer.MIN_VALUE fail the > 0 test, so those loads stay in
        // software even when allowed.
        return allowed && !orientationRequired && width > 0 && height > 0
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
