package sr.rs.tors.tool.activities;

import org.osmdroid.util.GeoPoint;

/**
 * Where and how close MapZoomRunnable brings a MapActivity's map.
 */
class MapZoomTarget {

	final MapActivity activity;
	final GeoPoint target;
	final int zoomLevel;

	MapZoomTarget(MapActivity activity, GeoPoint target, int zoomLevel) {
		this.activity = activity;
		this.target = target;
		this.zoomLevel = zoomLevel;
	}
}
