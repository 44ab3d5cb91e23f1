package sr.rs.tors.tool.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public class SlowViewPager extends ViewPager {
    private SlowScroller scroller = null;


    public SlowViewPager(Context context){
        super(context);
        this.initScroller();
    }


    public  SlowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initScroller();
    }


    /**
     * Swaps the pager's scroller by reflection for a SlowScroller that reuses the Interpolator
     * read from static field "sInterpolator". If any step throws, the error is dropped and scroller stays
     * null.
     */
    private void initScroller() {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            scroller = new SlowScroller(getContext(), (Interpolator)interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
        }
    }


    /**
     * Works only after initScroller succeeded. A factor of 2 doubles every page-change duration.
     */
    public void setScrollDurationFactor(double scrollFactor) {
        scroller.setScaleFactor(scrollFactor);
    }

}
