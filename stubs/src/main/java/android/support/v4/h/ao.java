package android.support.v4.h;

import android.view.View;

/**
 * Stand-in for an obfuscated support-library drag helper that the first commit's t calls; only
 * those members, as plain defaults, so t builds.
 */
class ao {

    View c() {
        return null;
    }

    boolean a(int finalLeft, int finalTop) {
        return false;
    }

    void a(View child, int activePointerId) {
    }
}
