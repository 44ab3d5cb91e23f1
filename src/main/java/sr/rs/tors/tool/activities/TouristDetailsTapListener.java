/*
 * On a single tap, opens PhotoActivity at the details screen's current gallery photo, passing the
 * photo position and the object name as extras.
 */
package sr.rs.tors.tool.activities;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import sr.rs.tors.tool.util.ImageTaskHolder;

class TouristDetailsTapListener extends GestureDetector.SimpleOnGestureListener {

	final TouristObjectDetails details;

	TouristDetailsTapListener(TouristObjectDetails details) {
		this.details = details;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		int size = ImageTaskHolder.photoUrls.size();
		// galleryIndex is treated as 1-based, and values of 0 or below clamp to 0. For example,
		// index 3 with 5 URLs opens position 2. The tap is ignored when there is no photo list, no
		// URLs, or the position is past the end.
		int position = details.galleryIndex - 1;
		if (position < 0)
			position = 0;
		if (details.photoList == null || size <= 0 || position >= size) {
			return super.onSingleTapUp(e);
		}
		Intent intent = new Intent(details, PhotoActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("objectName", details.objectName);
		details.startActivity(intent);
		return super.onSingleTapUp(e);
	}
}
