/*
 * Pans the activity's map to its targetLatitude and targetLongitude, reaching it through
 * ZoomDelayTask, MapSetupTask and MapScreen; ZoomDelayTask posts it to the UI thread.
 */
package sr.rs.tors.tool.activities;

import org.osmdroid.util.GeoPoint;

class MapAnimateTask implements Runnable {

	final ZoomDelayTask parent;

	MapAnimateTask(ZoomDelayTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.parent.screen.activity.mapView
				.getController()
				.animateTo(
						new GeoPoint(
								parent.parent.screen.activity.targetLatitude,
								parent.parent.screen.activity.targetLongitude));
	}
}
