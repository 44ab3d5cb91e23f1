/*
 * Sets the map to the parent's zoom level and then animates it to the parent's target point,
 * applying the zoom first.
 */
package sr.rs.tors.tool.activities;

class MapZoomRunnable implements Runnable {

	final MapZoomTarget parent;

	MapZoomRunnable(MapZoomTarget parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.mapView.getController().setZoom(parent.zoomLevel);
		parent.activity.mapView.getController().animateTo(parent.target);
	}
}
