package sr.rs.tors.tool.activities;

import org.osmdroid.util.GeoPoint;

/**
 * Where and how close MapZoomRunnable brings a MapActivity's map.
 */
class MapZoomTarget {

	final MapActivity screen;
	final GeoPoint target;
	final int zoomLevel;

	MapZoomTarget(MapActivity screen, GeoPoint target, int zoomLevel) {
		this.screen = screen;
		this.target = target;
		this.zoomLevel = zoomLevel;
	}
}
