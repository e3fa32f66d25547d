package app.dialog;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InternalsAndroidTest {

    /**
     * The parcel is rewound to 0 before reading and recycled after.
     */
    private static ActivityResult throughParcel(ActivityResult result) {
        var parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        var back = (ActivityResult) ActivityResult.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return back;
    }

    @Test
    public void activityResultParcelsAndPrints() {
        // -1 prints as RESULT_OK and 0 as RESULT_CANCELED. Any other code prints as its number.
        var back = throughParcel(new ActivityResult(-1, new Intent("app.dialog.DONE").putExtra("card", "C-1")));
        assertEquals(-1, back.resultCode);
        assertEquals("app.dialog.DONE", back.data.getAction());
        assertEquals("C-1", back.data.getStringExtra("card"));
        // Null data survives the round trip as null.
        var empty = throughParcel(new ActivityResult(5, null));
        assertEquals(5, empty.resultCode);
        assertNull(empty.data);
        assertEquals("ActivityResult{resultCode=5, data=null}", empty.toString());
        assertTrue(back.toString().startsWith("ActivityResult{resultCode=RESULT_OK, data=Intent {"));
        assertEquals("ActivityResult{resultCode=RESULT_CANCELED, data=null}", new ActivityResult(0, null).toString());
    }
}
