/*
 * Keeps PhotoActivity's view in step with its pager. Scrolling records the current position before
 * refreshing the view, while selecting a page only refreshes it.
 */
package sr.rs.tors.tool.activities;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {

	final PhotoActivity activity;

	PhotoPageChangeListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.updateView();
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		activity.currentPosition = position;
		activity.updateView();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
