package app.dialog;

/**
 * The entry animations DialogBuilder picks from: the dialog slides in from the top, the bottom or
 * the left.
 */
public enum AnimatorType {
    SLIDE_FROM_TOP,
    SLIDE_FROM_BOTTOM,
    SLIDE_FROM_LEFT;

    /**
     * A new animator each call, since it is bound to one view.
     */
    public DialogAnimator getAnimator() {
        // The ordinal is passed on, so reordering the constants changes which animation each one
        // gives.
        return new DialogAnimator(ordinal());
    }
}
