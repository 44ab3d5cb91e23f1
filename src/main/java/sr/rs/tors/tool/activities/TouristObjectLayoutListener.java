/*
 * One-shot layout listener for the tourist object details screen. After the first layout it
 * unregisters itself and scrolls the content by the flexible space height plus the action bar
 * size. It then gives the title its scaled starting position, clears the toolbar background, hides
 * the overlay and caps the title width to the screen.
 */
package sr.rs.tors.tool.activities;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.nineoldandroids.view.ViewHelper;

class TouristObjectLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TouristObjectDetails details;

    TouristObjectLayoutListener(TouristObjectDetails details) {
        this.details = details;
    }

    @Override
    public void onGlobalLayout() {
        if (Build.VERSION.SDK_INT < 16) {
            details.scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            details.scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        // The action bar size is stored on the details screen here, once measurement is possible,
        // so the scroll below and later code can use it.
        details.actionBarSize = details.getActionBarSize();
        details.scrollView.scrollTo(0, -details.flexibleSpaceHeight - details.actionBarSize);
        // Initial title state: scaled up and placed at the bottom of the flexible space
        ViewHelper.setPivotX(details.titleView, 0);
        ViewHelper.setPivotY(details.titleView, 0);
        ViewHelper.setScaleX(details.titleView, 1.3F);
        ViewHelper.setScaleY(details.titleView, 1.3F);
        // Because the pivot is at the top-left, a scale of 1.3 grows the title downward. For
        // example, with a flexible space of 300 and a title height of 40: 300 - 52 = 248, so the
        // scaled title's bottom sits at the bottom of the space.
        ViewHelper.setTranslationY(details.titleView, details.flexibleSpaceHeight - details.titleView.getHeight() * 1.3F);
        details.toolbarView.setBackgroundColor(0);
        details.overlayView.setAlpha(0.0F);
        // For example, a screen 1080 px wide with a margin of 72 gives 1008. The title is narrowed
        // only when it is wider than that.
        final int maxWidth = details.getResources().getDisplayMetrics().widthPixels - details.titleMargin;
        if (maxWidth < details.titleView.getWidth())
            details.titleView.setWidth(maxWidth);
    }

}
