package app.dialog;

public class EnumSwitchMap {

    // Maps each FieldJavaType ordinal to its switch case number.
    public static final int[] fieldJavaTypeCases=new int[FieldJavaType.values().length];

    static {
        // Each constant gets its own try, so one missing constant leaves only its slot at 0, the
        // default case.
        try {
            fieldJavaTypeCases[FieldJavaType.ENUM.ordinal()]=1;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime
        }
        try {
            fieldJavaTypeCases[FieldJavaType.MESSAGE.ordinal()]=2;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime
        }
    }

    public EnumSwitchMap() {
        super();
    }
}
