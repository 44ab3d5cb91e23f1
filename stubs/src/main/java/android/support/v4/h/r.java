package android.support.v4.h;

import android.os.Parcel;
import android.view.AbsSavedState;

/**
 * Stand-in for an obfuscated support-library drawer's saved state that the first commit's s
 * creates from a parcel.
 */
class r extends AbsSavedState {

    r(Parcel in) {
        super(in);
    }
}
