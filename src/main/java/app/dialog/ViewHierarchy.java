package app.dialog;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Flattens a view tree so callers can scan every view in one pass.
 */
public final class ViewHierarchy {

    /**
     * The root and every descendant, depth first, each parent before its children.
     */
    public static List<View> collectViews(ViewGroup root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        return views;
    }

    /**
     * Each view is added before its children are visited, giving pre-order. The recursion uses one
     * stack frame per level of nesting.
     */
    private static void collect(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), views);
            }
        }
    }
}
