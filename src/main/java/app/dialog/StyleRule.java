package app.dialog;

/**
 * Only named as the element type of StyleRules.rules; declares nothing.
 */
public class StyleRule {
}
