package sr.rs.tors.tool.activities;

/**
 * Builds the map of a MapActivity once its screen is up (MapSetupTask).
 */
class MapScreen {

	final MapActivity activity;

	MapScreen(MapActivity activity) {
		this.activity = activity;
	}

	void show() {
		activity.mapHolder.post(new MapSetupTask(this));
	}
}
