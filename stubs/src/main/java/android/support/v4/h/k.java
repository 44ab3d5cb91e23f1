package android.support.v4.h;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for an obfuscated support-library drawer layout that the first commit's t calls but does
 * not hold; nothing in the app creates one. Only the members t calls, as plain defaults, so t builds.
 */
abstract class k extends ViewGroup {

    k(Context context) {
        super(context);
    }

    View a(int gravity) {
        return null;
    }

    int a(View drawer) {
        return 0;
    }

    boolean a(View drawer, int gravity) {
        return false;
    }

    void a(int gravity, int state, View activeDrawer) {
    }

    void b(View drawer, float offset) {
    }

    float d(View drawer) {
        return 0;
    }

    boolean g(View child) {
        return false;
    }

    void i(View drawer) {
    }
}
