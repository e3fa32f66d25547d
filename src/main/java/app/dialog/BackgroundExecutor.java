package app.dialog;

/**
 * The executor BackgroundHolder keeps.
 */
public final class BackgroundExecutor {
}
