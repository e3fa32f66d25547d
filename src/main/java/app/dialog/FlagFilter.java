/*
 * Predicate whose test depends on a numeric kind, exposed as thirteen shared constants. Kind 0
 * passes non-null consumers. Kinds 1 through 5, and 10 and above, pass views for which
 * DialogBuilder.hasTag is true. Kind 6 passes ADS and PLUGIN dialog kinds, and kind 7 passes
 * CustomDialogValue instances. Kind 8 passes config items that have children, and kind 9 passes
 * config items whose enable attribute is true.
 */
package app.dialog;

import android.view.View;

import java.util.Objects;
import java.util.function.Consumer;

public final class FlagFilter implements java.util.function.Predicate<Object> {

    public static final FlagFilter NON_NULL=new FlagFilter(0);
    public static final FlagFilter CONTENT_VIEW=new FlagFilter(1);
    public static final FlagFilter CHILD_VIEW=new FlagFilter(2);
    public static final FlagFilter POPUP_VIEW=new FlagFilter(3);
    public static final FlagFilter DIALOG_BUILDER_VIEW=new FlagFilter(4);
    public static final FlagFilter ANNOUNCEMENT_VIEW=new FlagFilter(5);
    public static final FlagFilter ADS_OR_PLUGIN=new FlagFilter(6);
    public static final FlagFilter SCHEMA_FILTER=new FlagFilter(7);
    public static final FlagFilter HAS_CHILDREN=new FlagFilter(8);
    public static final FlagFilter ENABLED=new FlagFilter(9);
    public static final FlagFilter PASS_VIEW=new FlagFilter(10);
    public static final FlagFilter WINDOW_VIEW=new FlagFilter(11);
    public static final FlagFilter VERIFY_VIEW=new FlagFilter(12);

    /**
     * Any kind above 11 falls through to the default branch, which behaves like the view kinds.
     */
    public final int kind;

    public FlagFilter(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final boolean test(Object t) {
        switch(kind) {
            case 0:
                // For a non-null value of another type, the cast to Consumer throws
                // ClassCastException before the null check runs.
                return Objects.nonNull((Consumer) t);
            case 1:
                return DialogBuilder.hasTag((View) t);
            case 2:
                return DialogBuilder.hasTag((View) t);
            case 3:
                return DialogBuilder.hasTag((View) t);
            case 4:
                return DialogBuilder.hasTag((View) t);
            case 5:
                return DialogBuilder.hasTag((View) t);
            case 6:
                // Any other DialogKind, and null, fail this test, because both comparisons are
                // identity checks.
                var dialogKind=(DialogKind) t;
                return dialogKind==DialogKind.ADS
                        || dialogKind==DialogKind.PLUGIN;
            case 7:
                // A null value throws NullPointerException here instead of returning false.
                Objects.requireNonNull((DialogValue) t);
                return t instanceof CustomDialogValue;
            case 8:
                return !((ConfigItem) t).getChildren().isEmpty();
            case 9:
                return ((ConfigItem) t).attributes.get("enable").asBoolean();
            case 10:
                return DialogBuilder.hasTag((View) t);
            case 11:
                return DialogBuilder.hasTag((View) t);
            default:
                return DialogBuilder.hasTag((View) t);
        }
    }
}
