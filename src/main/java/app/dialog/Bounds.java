package app.dialog;

/**
 * Only named as the type of ComponentStyle's background and border; declares nothing.
 */
public class Bounds {
}
