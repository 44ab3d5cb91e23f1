/*
 * Builds and installs the map for a MapScreen's activity. run inflates the map layout, sets zoom
 * limits and controls, and picks an offline or online tile source. It then adds either the single
 * requested place or all place categories, and puts the map into mapHolder. If a zoom is pending,
 * it starts a ZoomDelayTask, which later animates the map to the target.
 */
package sr.rs.tors.tool.activities;

import android.widget.LinearLayout;

import com.a.a.b.ReplaceableList;

import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.model.place.Place;
import sr.rs.tors.tool.model.place.PlaceCategory;
import sr.rs.tors.tool.util.ImageTaskHolder;
import sr.rs.tors.tool.util.MapQuestTileSource;

class MapSetupTask implements Runnable {

	final MapScreen screen;

	MapSetupTask(MapScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.activity.mapContainer = (LinearLayout) screen.activity.getLayoutInflater()
				.inflate(R.layout.map, null);
		screen.activity.mapContainer.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		screen.activity.mapView = (MapView) screen.activity.mapContainer.findViewById(R.id.map);
		screen.activity.mapView.getController().setZoom(screen.activity.zoomLevel);
		// Zoom is kept between 6 and 17; 17 is also the level used to center on a single place
		// below.
		screen.activity.mapView.setMinZoomLevel(6);
		screen.activity.mapView.setMaxZoomLevel(17);
		screen.activity.mapView.setBuiltInZoomControls(true);
		screen.activity.mapView.setMultiTouchControls(true);
		screen.activity.mapView.setClickable(true);

		if (screen.activity.isOfflineMode()) {

			screen.activity.mapView.setUseDataConnection(false);
			// Offline tiles are sized to screen density times 256 pixels; for example, a density
			// of 2.0 gives 512.
			int size = (int) (screen.activity.getBaseContext().getResources()
					.getDisplayMetrics().density * 256);
			screen.activity.mapView.setTileSource(new MapQuestTileSource(size));
		} else {
			screen.activity.mapView.setUseDataConnection(true);
			screen.activity.mapView.setTileSource(TileSourceFactory.DEFAULT_TILE_SOURCE);
		}

		// Single-place mode wraps the activity's one place in a one-element category list and
		// clears zoomPending and animating, so no delayed animation is started below.
		if (screen.activity.singlePlace) {
			screen.activity.zoomPending = false;
			screen.activity.animating = false;
			Place place = new Place();
			place.name = screen.activity.placeName;
			place.phone = screen.activity.placePhone;
			place.latitude = screen.activity.latitude;
			place.longitude = screen.activity.longitude;
			PlaceCategory category = new PlaceCategory();
			category.mapIconUrl = screen.activity.mapIconUrl;
			category.coordinates = new Place[1];
			category.coordinates[0] = place;
			ReplaceableList list = new ReplaceableList();
			list.add(category);
			screen.activity.addPlaces(list);
			screen.activity.centerOn(new GeoPoint(screen.activity.latitude, screen.activity.longitude), 17);
		} else {
			// Categories left in the shared list by an earlier load are reused;
			// loadPlaceCategories is called only when that list is empty.
			if (ImageTaskHolder.placeCategories.size() > 0) {
				screen.activity.addPlaces(ImageTaskHolder.placeCategories);
			} else {
				screen.activity.loadPlaceCategories();
			}
		}
		screen.activity.mapHolder.removeAllViews();
		screen.activity.mapHolder.addView(screen.activity.mapContainer);

		if (screen.activity.zoomPending) {

			new Thread(new ZoomDelayTask(this)).start();

			// Cleared right after the thread starts, so each run of this task starts at most one
			// delayed animation.
			screen.activity.zoomPending = false;
		}
	}
}
