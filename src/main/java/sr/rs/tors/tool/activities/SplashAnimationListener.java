/*
 * Waits for the splash intro animation to end, then fades the title view, which is hidden
 * beforehand, to full opacity over 300 ms after a 100 ms delay. The other callbacks are empty.
 */
package sr.rs.tors.tool.activities;

import android.animation.Animator;

class SplashAnimationListener implements Animator.AnimatorListener {
    final SplashScreenActivity activity;
    SplashAnimationListener(SplashScreenActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationCancel(final Animator animation) {
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        activity.titleView.animate().alpha(1.0F).setStartDelay(100).setDuration(300);
    }

    @Override
    public void onAnimationRepeat(final Animator animation) {
    }

    @Override
    public void onAnimationStart(final Animator animation) {
    }
}
