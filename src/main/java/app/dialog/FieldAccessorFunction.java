/*
 * Wraps one int kind as a java.util.function.Function, so each public constant can be passed
 * wherever a Function is taken. apply switches on kind. Most kinds cast the argument to
 * DialogValue and return its name, value, type or flag. Kinds 10 and 19 to 21 instead take a
 * reflected Field, make it accessible and hand the same Field back. Many constants share one
 * behaviour and differ only in identity.
 */
package app.dialog;

import java.lang.reflect.Field;
import java.util.function.Function;

public final class FieldAccessorFunction implements Function {

    /**
     * Kinds 0, 6, 7, 8, 13, 16, 17 and 18 all return getName(), so the eight GET_NAME constants
     * behave identically.
     */
    public static final FieldAccessorFunction GET_NAME = new FieldAccessorFunction(0);

    /**
     * Kinds 1, 4, 9, 11, 12, 14, 15 and 22 to 29 all return getValue(), so the GET_VALUE constants
     * behave identically.
     */
    public static final FieldAccessorFunction GET_VALUE = new FieldAccessorFunction(1);

    /**
     * Kinds 2 and 5 both return getType().
     */
    public static final FieldAccessorFunction GET_TYPE = new FieldAccessorFunction(2);

    /**
     * Only kind 3 calls getFlag().
     */
    public static final FieldAccessorFunction GET_FLAG = new FieldAccessorFunction(3);

    public static final FieldAccessorFunction GET_VALUE_2 = new FieldAccessorFunction(4);

    public static final FieldAccessorFunction GET_TYPE_2 = new FieldAccessorFunction(5);

    public static final FieldAccessorFunction GET_NAME_2 = new FieldAccessorFunction(6);

    public static final FieldAccessorFunction GET_NAME_3 = new FieldAccessorFunction(7);

    public static final FieldAccessorFunction GET_NAME_4 = new FieldAccessorFunction(8);

    public static final FieldAccessorFunction GET_VALUE_3 = new FieldAccessorFunction(9);

    /**
     * Kinds 10, 19, 20 and 21 share the Field branch, so these four constants behave identically.
     */
    public static final FieldAccessorFunction MAKE_ACCESSIBLE = new FieldAccessorFunction(10);

    public static final FieldAccessorFunction GET_VALUE_4 = new FieldAccessorFunction(11);

    public static final FieldAccessorFunction GET_VALUE_5 = new FieldAccessorFunction(12);

    public static final FieldAccessorFunction GET_NAME_5 = new FieldAccessorFunction(13);

    public static final FieldAccessorFunction GET_VALUE_6 = new FieldAccessorFunction(14);

    public static final FieldAccessorFunction GET_VALUE_7 = new FieldAccessorFunction(15);

    public static final FieldAccessorFunction GET_NAME_6 = new FieldAccessorFunction(16);

    public static final FieldAccessorFunction GET_NAME_7 = new FieldAccessorFunction(17);

    public static final FieldAccessorFunction GET_NAME_8 = new FieldAccessorFunction(18);

    public static final FieldAccessorFunction MAKE_ACCESSIBLE_2 = new FieldAccessorFunction(19);

    public static final FieldAccessorFunction MAKE_ACCESSIBLE_3 = new FieldAccessorFunction(20);

    public static final FieldAccessorFunction MAKE_ACCESSIBLE_4 = new FieldAccessorFunction(21);

    public static final FieldAccessorFunction GET_VALUE_8 = new FieldAccessorFunction(22);

    public static final FieldAccessorFunction GET_VALUE_9 = new FieldAccessorFunction(23);

    public static final FieldAccessorFunction GET_VALUE_10 = new FieldAccessorFunction(24);

    public static final FieldAccessorFunction GET_VALUE_11 = new FieldAccessorFunction(25);

    public static final FieldAccessorFunction GET_VALUE_12 = new FieldAccessorFunction(26);

    public static final FieldAccessorFunction GET_VALUE_13 = new FieldAccessorFunction(27);

    public static final FieldAccessorFunction GET_VALUE_14 = new FieldAccessorFunction(28);

    public static final FieldAccessorFunction GET_VALUE_15 = new FieldAccessorFunction(29);

    /**
     * Fixed at construction and selects the branch in apply. Any kind outside 0 to 28, such as 29,
     * 99 or -1, takes the default branch and returns getValue().
     */
    public final int kind;

    public FieldAccessorFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        // Casts are not checked against kind. A Field passed to a DialogValue kind, or a
        // DialogValue passed to kinds 10 and 19 to 21, throws ClassCastException. A null argument
        // throws NullPointerException in every branch.
        switch (this.kind) {
            case 0:
                return ((DialogValue) obj).getName();
            case 1:
                return ((DialogValue) obj).getValue();
            case 2:
                return ((DialogValue) obj).getType();
            case 3:
                return ((DialogValue) obj).getFlag();
            case 4:
                return ((DialogValue) obj).getValue();
            case 5:
                return ((DialogValue) obj).getType();
            case 6:
                return ((DialogValue) obj).getName();
            case 7:
                return ((DialogValue) obj).getName();
            case 8:
                return ((DialogValue) obj).getName();
            case 9:
                return ((DialogValue) obj).getValue();
            case 10: {
                // setAccessible(true) changes this Field object itself, so the returned instance
                // is the argument, now with Java language access checks suppressed for reflective
                // reads and writes.
                Field field = (Field) obj;
                field.setAccessible(true);
                return field;
            }
            case 11:
                return ((DialogValue) obj).getValue();
            case 12:
                return ((DialogValue) obj).getValue();
            case 13:
                return ((DialogValue) obj).getName();
            case 14:
                return ((DialogValue) obj).getValue();
            case 15:
                return ((DialogValue) obj).getValue();
            case 16:
                return ((DialogValue) obj).getName();
            case 17:
                return ((DialogValue) obj).getName();
            case 18:
                return ((DialogValue) obj).getName();
            case 19: {
                Field field = (Field) obj;
                field.setAccessible(true);
                return field;
            }
            case 20: {
                Field field = (Field) obj;
                field.setAccessible(true);
                return field;
            }
            case 21: {
                Field field = (Field) obj;
                field.setAccessible(true);
                return field;
            }
            case 22:
                return ((DialogValue) obj).getValue();
            case 23:
                return ((DialogValue) obj).getValue();
            case 24:
                return ((DialogValue) obj).getValue();
            case 25:
                return ((DialogValue) obj).getValue();
            case 26:
                return ((DialogValue) obj).getValue();
            case 27:
                return ((DialogValue) obj).getValue();
            case 28:
                return ((DialogValue) obj).getValue();
            // Reached by kind 29 (GET_VALUE_15) and by any kind that no case lists.
            default:
                return ((DialogValue) obj).getValue();
        }
    }
}
