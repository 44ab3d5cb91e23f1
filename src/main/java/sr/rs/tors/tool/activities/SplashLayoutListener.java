/*
 * Runs once after the splash layout is first measured. It unregisters itself, hides the title and
 * logo, and moves the logo down by UiUtils.toPixels(300). It then records the screen height on the
 * activity and starts the intro animation.
 */
package sr.rs.tors.tool.activities;

import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.ViewTreeObserver;

import sr.rs.tors.tool.util.UiUtils;

class SplashLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final SplashScreenActivity activity;
    SplashLayoutListener(SplashScreenActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onGlobalLayout() {
        // Before API 16 only the old removal method exists; the new name is used from API 16 on.
        if (Build.VERSION.SDK_INT < 16) {
            activity.logoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            activity.logoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        int h = UiUtils.toPixels(activity, 300);
        activity.titleView.setAlpha(0.0F);
        activity.logoView.setAlpha(0.0F);
        activity.logoView.setTranslationY(h);
        final Display display = activity.getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        activity.screenHeight = size.y;
        activity.startIntroAnimation();
    }
}
