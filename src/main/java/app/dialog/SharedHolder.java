package app.dialog;

/**
 * The holder SharedInstances shares.
 */
public final class SharedHolder {
}
