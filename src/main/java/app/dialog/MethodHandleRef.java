package app.dialog;

/**
 * Only named in signatures; declares nothing.
 */
public class MethodHandleRef {
}
