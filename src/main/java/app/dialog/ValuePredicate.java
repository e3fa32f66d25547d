package app.dialog;

import java.util.function.Predicate;

/**
 * Kind 2 (the only one used): true when the InputType's code equals value.
 */
public final class ValuePredicate implements Predicate<Object> {
    public final int value;
    public final int kind;

    public ValuePredicate(int value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    /**
     * Kind is never read here.
     */
    @Override
    public boolean test(Object t) {
        // An argument that is not an InputType throws ClassCastException.
        return ((InputType) t).getType() == value;
    }
}
