/*
 * Carries an activity's result code and optional Intent through a Parcel. writeToParcel writes the
 * code, then a 0/1 presence flag, then the Intent only if there is one, and the Parcel constructor
 * reads them back in that same order for ActivityResultCreator.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint({"BanParcelableUsage"})
public final class ActivityResult implements Parcelable {
    // Android finds this public static field by the name CREATOR when rebuilding instances from a
    // Parcel, so its name and modifiers must stay as they are.
    public static final Parcelable.Creator<ActivityResult> CREATOR = new ActivityResultCreator();

    public final int resultCode;

    public final Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ActivityResult{resultCode=");
        int code = this.resultCode;
        // Any code other than RESULT_OK and RESULT_CANCELED prints as its number, so 5 gives "5".
        return builder.append(code != Activity.RESULT_OK ? code != Activity.RESULT_CANCELED ? String.valueOf(code) : "RESULT_CANCELED" : "RESULT_OK").append(", data=").append(this.data).append('}').toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.resultCode);
        // The flag marks a null Intent, since nothing follows it in that case: a null data writes
        // only the code and 0.
        parcel.writeInt(this.data == null ? 0 : 1);
        Intent intent = this.data;
        if (intent != null) {
            intent.writeToParcel(parcel, flags);
        }
    }

    public ActivityResult(Parcel parcel) {
        this.resultCode = parcel.readInt();
        // Reads must match writeToParcel's order (code, flag, then the Intent only when the flag
        // is nonzero); any other order would misalign every later value in the Parcel.
        this.data = parcel.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(parcel);
    }
}
