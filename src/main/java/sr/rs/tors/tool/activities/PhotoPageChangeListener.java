package sr.rs.tors.tool.activities;

import android.support.v4.view.cj;

class PhotoPageChangeListener implements cj {

	final PhotoActivity activity;

	PhotoPageChangeListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int position) {
		activity.updateView();
	}

	@Override
	public void a(int position, float offset, int offsetPixels) {
		activity.currentPosition = position;
		activity.updateView();
	}

	@Override
	public void b(int state) {
	}
}
