package app.dialog;

/**
 * The field kinds EnumSwitchMap numbers.
 */
public enum FieldJavaType {
    ENUM,
    MESSAGE
}
