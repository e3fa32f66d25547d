/*
 * Stand-in for androidx.appcompat's ContextThemeWrapper (AppCompat is not served here): the
 * platform wrapper with the (Context, Theme) constructor that ResourceDrawables calls.
 */
package androidx.appcompat.view;

import android.content.Context;
import android.content.res.Resources;

/**
 * Unlike AppCompat's class, a platform ContextThemeWrapper.
 */
public class ContextThemeWrapper extends android.view.ContextThemeWrapper {

    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, theme);
    }
}
