/*
 * Rebuilds DrawerLayout.SavedState objects from a Parcel and makes typed arrays of them, as
 * Parcelable.Creator requires when restoring saved state.
 */
package android.support.v4.h;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates {@link DrawerLayout.SavedState} instances from a parcel.
 */
final class SavedStateCreator implements Parcelable.Creator<DrawerLayout.SavedState> {
    @Override
    public DrawerLayout.SavedState createFromParcel(Parcel in) {
        return new DrawerLayout.SavedState(in);
    }

    @Override
    public DrawerLayout.SavedState[] newArray(int size) {
        return new DrawerLayout.SavedState[size];
    }
}
