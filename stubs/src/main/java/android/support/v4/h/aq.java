package android.support.v4.h;

import android.view.View;

/**
 * Stand-in for an obfuscated support-library drag-helper callback that the first commit's t
 * extends; only the members t overrides, as plain defaults, so t builds.
 */
abstract class aq {

    public int a(View child) {
        return 0;
    }

    public int a(View child, int left, int dx) {
        return 0;
    }

    public void a(int state) {
    }

    public void a(int edgeFlags, int pointerId) {
    }

    public void a(View releasedChild, float xvel, float yvel) {
    }

    public void a(View changedView, int left, int top, int dx, int dy) {
    }

    public abstract boolean a(View child, int pointerId);

    public int b(View child, int top, int dy) {
        return 0;
    }

    public boolean b(int edgeFlags) {
        return false;
    }

    public void b(int edgeFlags, int pointerId) {
    }

    public void b(View capturedChild, int activePointerId) {
    }
}
