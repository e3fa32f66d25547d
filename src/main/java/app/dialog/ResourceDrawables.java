/*
 * Loads a drawable by resource id, preferring AppCompatResources and otherwise falling back to
 * ResourceCompat with an explicit theme. The shared volatile useAppCompat flag is cleared the
 * first time AppCompat classes are missing, and nothing sets it back, so later calls go straight
 * to the fallback.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;

public final class ResourceDrawables {

    public static volatile boolean useAppCompat = true;

    /**
     * resourceContext holds drawable resId, and context is the caller's own. A null theme means
     * resourceContext's theme is used.
     */
    public static Drawable loadDrawable(Context context, Context resourceContext, int resId, Resources.Theme theme) {
        try {
            if (useAppCompat) {
                return loadAppCompatDrawable(resourceContext, resId, theme);
            }
        } catch (NoClassDefFoundError ignored) {
            // AppCompat is not available, so it is not tried again
            useAppCompat = false;
        } catch (IllegalStateException e) {
            // For a context from another package, the platform getDrawable is used and the given
            // theme is ignored. For the caller's own package, AppCompat's error is rethrown.
            if (context.getPackageName().equals(resourceContext.getPackageName())) {
                throw e;
            }
            return resourceContext.getDrawable(resId);
        } catch (Resources.NotFoundException ignored) {
        }
        // A Resources.NotFoundException from AppCompat also lands here, so the id gets a second
        // try through ResourceCompat.
        if (theme == null) {
            theme = resourceContext.getTheme();
        }
        return ResourceCompat.getDrawable(resourceContext.getResources(), resId, theme);
    }

    public static Drawable loadAppCompatDrawable(Context context, int resId, Resources.Theme theme) {
        if (theme != null) {
            // The wrapper applies the given theme, and copying that theme's resource configuration
            // keeps the wrapper's configuration in step with it.
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, theme);
            contextThemeWrapper.applyOverrideConfiguration(theme.getResources().getConfiguration());
            context = contextThemeWrapper;
        }
        return AppCompatResources.getDrawable(context, resId);
    }
}
