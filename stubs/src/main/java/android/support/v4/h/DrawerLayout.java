package android.support.v4.h;

import android.content.Context;
import android.os.Parcel;
import android.view.AbsSavedState;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's drawer layout, its layout params and its saved state, with only
 * the members that ViewDragCallback and SavedStateCreator use, as plain defaults, so they build. The
 * real android.support.v4.widget.DrawerLayout keeps these members package-private to its own
 * package. Nothing in the app creates one.
 */
abstract class DrawerLayout extends ViewGroup {

    DrawerLayout(Context context) {
        super(context);
    }

    View findDrawerWithGravity(int gravity) {
        return null;
    }

    int getDrawerLockMode(View drawer) {
        return 0;
    }

    boolean checkDrawerViewAbsoluteGravity(View drawer, int gravity) {
        return false;
    }

    void updateDrawerState(int gravity, int state, View activeDrawer) {
    }

    void setDrawerViewOffset(View drawer, float offset) {
    }

    float getDrawerViewOffset(View drawer) {
        return 0;
    }

    boolean isDrawerView(View child) {
        return false;
    }

    void closeDrawer(View drawer) {
    }

    static class LayoutParams extends ViewGroup.LayoutParams {

        // Whether the drawer is peeking
        boolean isPeeking;

        LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    static class SavedState extends AbsSavedState {

        SavedState(Parcel in) {
            super(in);
        }
    }
}
