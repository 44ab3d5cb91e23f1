package sr.rs.tors.tool.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.a.a.b.ReplaceableList;
import com.app.core.task.CachedImageLoader;
import com.app.core.task.ModelFetchTask;

import java.util.ArrayList;

import org.osmdroid.DefaultResourceProxyImpl;
import org.osmdroid.ResourceProxy;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.OverlayItem;

import sr.rs.tors.tool.enums.ApiEndpoint;
import sr.rs.tors.tool.model.city.City;
import sr.rs.tors.tool.model.place.Place;
import sr.rs.tors.tool.model.place.PlaceCategory;
import sr.rs.tors.tool.util.AppPreferences;
import sr.rs.tors.tool.util.ImageTaskHolder;
import sr.rs.tors.tool.util.TouristObjectInfoWindow;
import sr.rs.tors.tool.util.UiUtils;

/**
 * The map of the city with the places of all categories, or of one place when the details screen
 * opens it (extras name, phone, latitude, longitude, mapIconUrl). A marker's tap opens its bubble.
 * With the offline maps downloaded, tiles come from them.
 */
public class MapActivity extends BaseActivity {

	LinearLayout mapHolder;
	LinearLayout mapContainer;
	MapView mapView;
	int zoomLevel = 14;
	boolean singlePlace;
	boolean zoomPending;
	boolean animating;
	String placeName;
	String placePhone;
	String mapIconUrl;
	double latitude;
	double longitude;
	double targetLatitude;
	double targetLongitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UiUtils.applyLocale(this);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		singlePlace = getIntent().hasExtra("latitude");
		if (singlePlace) {
			placeName = getIntent().getStringExtra("name");
			placePhone = getIntent().getStringExtra("phone");
			mapIconUrl = getIntent().getStringExtra("mapIconUrl");
			latitude = getIntent().getDoubleExtra("latitude", 0);
			longitude = getIntent().getDoubleExtra("longitude", 0);
		} else {
			// The map opens over the current city, then moves to its centre
			for (Object city : ImageTaskHolder.cities) {
				if (((City) city).id == ImageTaskHolder.cityId) {
					targetLatitude = ((City) city).geoLat;
					targetLongitude = ((City) city).geoLng;
					zoomPending = true;
				}
			}
		}
		mapHolder = new LinearLayout(this);
		mapHolder.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		container.addView(mapHolder);
		new MapScreen(this).show();
	}

	boolean isOfflineMode() {
		return AppPreferences.isMapLoaded(this);
	}

	void loadPlaceCategories() {
		new ModelFetchTask(this, PlaceCategory.class, UiUtils.getString(ApiEndpoint.Map, ImageTaskHolder.cityId, UiUtils.getDensityQualifier(this)), true)
				.executeWithArrayListener(new MapLoadCallback(this));
	}

	/**
	 * One marker for each place of the categories, with its category's map icon once that has
	 * loaded; a tap on a marker opens the place's bubble.
	 */
	void addPlaces(ReplaceableList categories) {
		final ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();
		final ArrayList<Place> places = new ArrayList<Place>();
		for (Object element : categories) {
			PlaceCategory category = (PlaceCategory) element;
			final ArrayList<OverlayItem> categoryItems = new ArrayList<OverlayItem>();
			for (Place place : category.coordinates) {
				OverlayItem item = new OverlayItem(place.name, place.address, new GeoPoint(place.latitude, place.longitude));
				categoryItems.add(item);
				places.add(place);
			}
			items.addAll(categoryItems);
			new CachedImageLoader(this, category.mapIconUrl, null) {
				@Override
				protected void onPostExecute(Object icon) {
					if (icon == null)
						return;
					for (OverlayItem item : categoryItems)
						item.setMarker(new BitmapDrawable(getResources(), (Bitmap) icon));
					mapView.invalidate();
				}
			}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
		}
		mapView.getOverlays().add(new ItemizedIconOverlay<OverlayItem>(this, items,
				new ItemizedIconOverlay.OnItemGestureListener<OverlayItem>() {
					@Override
					public boolean onItemSingleTapUp(int index, OverlayItem item) {
						openBubble(places.get(index), item);
						return true;
					}

					@Override
					public boolean onItemLongPress(int index, OverlayItem item) {
						return false;
					}
				}));
		mapView.invalidate();
	}

	/**
	 * The place's bubble above its marker, with its name and phone.
	 */
	TouristObjectInfoWindow openBubble(Place place, OverlayItem item) {
		String description = place.phone == null || place.phone.equals("") ? place.name : place.name + "\n" + place.phone;
		TouristObjectInfoWindow bubble = new TouristObjectInfoWindow(mapView, place, this, description);
		// Until its map icon has loaded (or when it has none) the place shows the overlay's default marker
		int height = item.getMarker(0) == null ? new DefaultResourceProxyImpl(this).getDrawable(ResourceProxy.bitmap.marker_default).getIntrinsicHeight() : item.getHeight();
		bubble.open(item, item.getPoint(), 0, -height);
		return bubble;
	}

	void centerOn(GeoPoint point, int zoom) {
		mapView.post(new MapZoomRunnable(new MapZoomTarget(this, point, zoom)));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		openMenuItem(item);
		return super.onOptionsItemSelected(item);
	}
}
