package android.support.v4.h;

import android.view.View;

class t extends aq {
    private int b;
    k a;
    private ao c;

    // Gravity 3 is LEFT and 5 is RIGHT; closes the drawer on the other side.
    private void b() {
        final int otherGravity = b == 3 ? 5 : 3;
        final View toClose = a.a(otherGravity);
        if (toClose != null) a.i(toClose);
    }

    @Override
    public int a(View child) {
        return a.g(child) ? child.getWidth() : 0;
    }

    @Override
    public int a(View child, int left, int dx) {
        if (a.a(child, 3)) {
            return Math.max(-child.getWidth(), Math.min(left, 0));
        } else {
            final int width = a.getWidth();
            return Math.max(width - child.getWidth(), Math.min(left, width));
        }
    }

    private Runnable d;

    public void a() {
        a.removeCallbacks(d);
    }

    @Override
    public void a(int state) {
        a.a(b, state, c.c());
    }

    @Override
    public void a(int edgeFlags, int pointerId) {
        a.postDelayed(d, 160L);
    }

    @Override
    public void a(View releasedChild, float xvel, float yvel) {
        final float offset = a.d(releasedChild);
        final int childWidth = releasedChild.getWidth();

        int left;
        if (a.a(releasedChild, 3)) {
            left = xvel > 0 || xvel == 0 && offset > 0.5f ? 0 : -childWidth;
        } else {
            final int width = a.getWidth();
            left = width;
            if (xvel < 0 || xvel == 0 && offset > 0.5f) {
                left -= childWidth;
            }
        }

        c.a(left, releasedChild.getTop());
        a.invalidate();
    }

    @Override
    public void a(View changedView, int left, int top, int dx, int dy) {
        final int childWidth = changedView.getWidth();
        float offset;
        if (a.a(changedView, 3)) {
            offset = (float) (childWidth + left) / childWidth;
        } else {
            offset = (float) (a.getWidth() - left) / childWidth;
        }

        a.b(changedView, offset);

        changedView.setVisibility(offset == 0 ? View.INVISIBLE : View.VISIBLE);
        a.invalidate();
    }

    @Override
    public boolean a(View child, int pointerId) {
        return a.g(child) &&
                a.a(child, b)
                && a.a(child) == 0;
    }

    @Override
    public int b(View child, int top, int dy) {
        return child.getTop();
    }

    @Override
    public boolean b(int edgeFlags) { return false; }

    @Override
    public void b(int edgeFlags, int pointerId) {
        final View toCapture;
        if ((edgeFlags & 1) == 1) {
            toCapture = a.a(3);
        } else {
            toCapture = a.a(5);
        }
        if (toCapture != null && a.a(toCapture) == 0) {
            c.a(toCapture, pointerId);
        }
    }

    @Override
    public void b(View capturedChild, int activePointerId) {
        ((q) capturedChild.getLayoutParams()).c = false;
        b();
    }
}
