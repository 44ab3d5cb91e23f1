package sr.rs.tors.tool.activities;

class MapZoomRunnable implements Runnable {

	final MapZoomTarget parent;

	MapZoomRunnable(MapZoomTarget parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.screen.mapView.getController().setZoom(parent.zoomLevel);
		parent.screen.mapView.getController().animateTo(parent.target);
	}
}
