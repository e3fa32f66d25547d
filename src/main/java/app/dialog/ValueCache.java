package app.dialog;

/**
 * A cache keyed by the type it was created for.
 */
public final class ValueCache<T> {
    public final int type;

    /**
     * The type is fixed at construction, and the cache holds no other state.
     */
    public ValueCache(int type) {
        this.type = type;
    }
}
