package app.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds an ActivityResult from a Parcel. newArray returns an array whose slots are all null.
 */
public class ActivityResultCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new ActivityResult(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return new ActivityResult[i];
    }
}
