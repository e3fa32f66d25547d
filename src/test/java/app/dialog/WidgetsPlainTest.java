package app.dialog;

import static org.junit.Assert.*;

import org.junit.Test;

public class WidgetsPlainTest {

    @Test
    public void inputTypeByCodeAndByNameUnknownIsNone() {
        assertEquals(InputType.Color, InputType.getType(1));
        assertEquals(InputType.None, InputType.getType(0));
        // A code with no type maps to None.
        assertEquals(InputType.None, InputType.getType(7));
        assertEquals(InputType.Color, InputType.getType("Color"));
        // The name match is case-sensitive.
        assertEquals(InputType.None, InputType.getType("color"));
    }

    @Test
    public void numericMeansAnIntThatParses() {
        assertTrue(NumericUtils.isNumeric("-16777216"));
        // All digits, but beyond int range, so not numeric.
        assertFalse(NumericUtils.isNumeric("4294901760"));
        assertFalse(NumericUtils.isNumeric("12px"));
        assertFalse(NumericUtils.isNumeric(""));
        assertFalse(NumericUtils.isNumeric(null));
    }
}
