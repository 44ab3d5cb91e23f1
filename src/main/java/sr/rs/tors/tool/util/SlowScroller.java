/*
 * Multiplies the duration of every scroll started through startScroll by a settable factor, which
 * is 1 by default.
 */
package sr.rs.tors.tool.util;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class SlowScroller extends Scroller {
    private double scaleFactor = 1;

    public SlowScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScaleFactor(double scaleFactor){
        this.scaleFactor = scaleFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The product is cast to int, so it is truncated: 250 ms times 2.0 gives 500, and 251
        // times 0.5 gives 125.
        super.startScroll(startX, startY, dx, dy, (int)(duration*scaleFactor));
    }

}
