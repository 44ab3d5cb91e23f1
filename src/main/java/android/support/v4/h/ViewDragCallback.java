/*
 * Steers ViewDragHelper drags of one side's drawer in a DrawerLayout. It decides which child may
 * be captured and clamps the child to its sideways slide range at a fixed top. Each move becomes
 * an open fraction stored on the layout, and on release the drawer settles fully open or shut. An
 * edge touch posts a delayed peek, and capturing a drawer closes the opposite one; the callbacks
 * read absGravity, dragger and peekRunnable.
 */
package android.support.v4.h;

import android.support.v4.widget.ViewDragHelper;
import android.view.Gravity;
import android.view.View;

class ViewDragCallback extends ViewDragHelper.Callback {
    private int absGravity;
    DrawerLayout drawerLayout;
    private ViewDragHelper dragger;

    // Closes the drawer on the other side.
    private void closeOtherDrawer() {
        // Any side other than LEFT counts as the right, so its opposite is LEFT.
        final int otherGravity = absGravity == Gravity.LEFT ? Gravity.RIGHT : Gravity.LEFT;
        final View toClose = drawerLayout.findDrawerWithGravity(otherGravity);
        if (toClose != null) drawerLayout.closeDrawer(toClose);
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        // A drawer may slide by its own width; any other child gets a range of 0.
        return drawerLayout.isDrawerView(child) ? child.getWidth() : 0;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        if (drawerLayout.checkDrawerViewAbsoluteGravity(child, Gravity.LEFT)) {
            // Left drawer: left runs from -width (hidden) to 0 (shown); for a 300px drawer, 40
            // clamps to 0 and -500 to -300.
            return Math.max(-child.getWidth(), Math.min(left, 0));
        } else {
            final int width = drawerLayout.getWidth();
            // Right drawer: parent 1080 and drawer 300 allow left from 780 (shown) to 1080
            // (hidden).
            return Math.max(width - child.getWidth(), Math.min(left, width));
        }
    }

    private Runnable peekRunnable;

    /**
     * Cancels a peek posted by onEdgeTouched that has not run yet.
     */
    public void removeCallbacks() {
        drawerLayout.removeCallbacks(peekRunnable);
    }

    @Override
    public void onViewDragStateChanged(int state) {
        drawerLayout.updateDrawerState(absGravity, state, dragger.getCapturedView());
    }

    @Override
    public void onEdgeTouched(int edgeFlags, int pointerId) {
        // The peek runs 160 ms after the edge touch unless removeCallbacks cancels it first.
        drawerLayout.postDelayed(peekRunnable, 160L);
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        final float offset = drawerLayout.getDrawerViewOffset(releasedChild);
        final int childWidth = releasedChild.getWidth();

        int left;
        if (drawerLayout.checkDrawerViewAbsoluteGravity(releasedChild, Gravity.LEFT)) {
            // A rightward fling opens a left drawer; with no sideways velocity, more than half
            // shown opens it, otherwise it returns to -childWidth.
            left = xvel > 0 || xvel == 0 && offset > 0.5f ? 0 : -childWidth;
        } else {
            final int width = drawerLayout.getWidth();
            left = width;
            // Mirror of the left case: a leftward fling, or more than half shown, moves it to
            // width - childWidth; otherwise it settles at width, off screen.
            if (xvel < 0 || xvel == 0 && offset > 0.5f) {
                left -= childWidth;
            }
        }

        dragger.settleCapturedViewAt(left, releasedChild.getTop());
        drawerLayout.invalidate();
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        final int childWidth = changedView.getWidth();
        float offset;
        if (drawerLayout.checkDrawerViewAbsoluteGravity(changedView, Gravity.LEFT)) {
            // Open fraction, 0 hidden to 1 shown: a 300px left drawer at left -75 gives (300 - 75)
            // / 300 = 0.75.
            offset = (float) (childWidth + left) / childWidth;
        } else {
            // Parent 1080, left 855 and drawer 300 give (1080 - 855) / 300 = 0.75.
            offset = (float) (drawerLayout.getWidth() - left) / childWidth;
        }

        drawerLayout.setDrawerViewOffset(changedView, offset);

        // Only an offset of exactly 0 hides the view; any partial opening keeps it visible.
        changedView.setVisibility(offset == 0 ? View.INVISIBLE : View.VISIBLE);
        drawerLayout.invalidate();
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // Only a drawer on this callback's side whose lock mode is 0 may be grabbed; content views
        // and the other side's drawer are refused.
        return drawerLayout.isDrawerView(child) &&
                drawerLayout.checkDrawerViewAbsoluteGravity(child, absGravity)
                && drawerLayout.getDrawerLockMode(child) == 0;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // Returning the current top keeps drags purely sideways.
        return child.getTop();
    }

    @Override
    public boolean onEdgeLock(int edgeFlags) { return false; }

    @Override
    public void onEdgeDragStarted(int edgeFlags, int pointerId) {
        final View toCapture;
        // The left drawer is taken when the left edge bit is set; any other edge falls to the
        // right drawer.
        if ((edgeFlags & ViewDragHelper.EDGE_LEFT) == ViewDragHelper.EDGE_LEFT) {
            toCapture = drawerLayout.findDrawerWithGravity(Gravity.LEFT);
        } else {
            toCapture = drawerLayout.findDrawerWithGravity(Gravity.RIGHT);
        }
        // With no drawer on that side, or a locked one, the edge drag captures nothing.
        if (toCapture != null && drawerLayout.getDrawerLockMode(toCapture) == 0) {
            dragger.captureChildView(toCapture, pointerId);
        }
    }

    @Override
    public void onViewCaptured(View capturedChild, int activePointerId) {
        ((DrawerLayout.LayoutParams) capturedChild.getLayoutParams()).isPeeking = false;
        // The peek flag is cleared above, and then the opposite drawer, if any, is closed.
        closeOtherDrawer();
    }
}
