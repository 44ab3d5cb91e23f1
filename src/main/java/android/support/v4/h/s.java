package android.support.v4.h;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates {@link r} instances from a parcel.
 */
final class s implements Parcelable.Creator<r> {
    @Override
    public r createFromParcel(Parcel in) {
        return new r(in);
    }

    @Override
    public r[] newArray(int size) {
        return new r[size];
    }
}
