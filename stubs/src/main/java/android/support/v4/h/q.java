package android.support.v4.h;

import android.view.ViewGroup;

/**
 * Stand-in for an obfuscated support-library drawer's layout params that the first commit's t
 * reads; c tells whether the drawer is peeking.
 */
class q extends ViewGroup.LayoutParams {

    boolean c;

    q(int width, int height) {
        super(width, height);
    }
}
