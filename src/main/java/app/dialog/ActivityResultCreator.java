/*
 * Rebuilds ActivityResult objects through their Parcel constructor and makes typed arrays of a
 * given size, as the Parcelable.Creator contract requires.
 */
package app.dialog;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityResultCreator implements Parcelable.Creator<ActivityResult> {
    @Override
    public ActivityResult createFromParcel(Parcel parcel) {
        return new ActivityResult(parcel);
    }

    @Override
    public ActivityResult[] newArray(int size) {
        return new ActivityResult[size];
    }
}
