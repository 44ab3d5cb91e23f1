/*
 * Fetches one TouristObject by the "touristObjectId" extra, with this activity as the listener.
 * onSingleSuccess fills the text views, loads the main image and starts one photo fetch per album.
 * onSuccess appends each album's photo URLs to the shared ImageTaskHolder.photoUrls and refreshes
 * the photo strip. The strip's page is kept in galleryIndex, and touches on the strip also go to a
 * GestureDetector built on TouristDetailsTapListener. That listener and the scroll view's layout
 * listener both receive this activity and read its fields.
 */
package sr.rs.tors.tool.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.a.a.e.JsonModel;
import com.app.core.task.CachedImageLoader;
import com.app.core.task.ListResultListener;
import com.app.core.task.ModelFetchTask;
import com.app.core.task.ModelResultListener;

import java.util.ArrayList;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.adapter.CachedPagerAdapter;
import sr.rs.tors.tool.enums.ApiEndpoint;
import sr.rs.tors.tool.model.data.TouristObject;
import sr.rs.tors.tool.model.photo.Photo;
import sr.rs.tors.tool.model.thumb.PhotoId;
import sr.rs.tors.tool.util.ImageTaskHolder;
import sr.rs.tors.tool.util.SlowViewPager;
import sr.rs.tors.tool.util.UiUtils;

/**
 * One tourist object: its texts and main image under a flexible title, a strip of the photos of
 * its albums (a tap opens the gallery), and a way to show it on the map. A failed load is told in a
 * dialog that TouristDetailsDismissListener closes.
 */
public class TouristObjectDetails extends BaseActivity implements ModelResultListener, ListResultListener {

	ScrollView scrollView;
	TextView titleView;
	View toolbarView;
	View overlayView;
	SlowViewPager photoList;
	CachedPagerAdapter photoAdapter;
	TouristObject touristObject;
	String objectName;
	String mapIconUrl;
	// The photo strip's page, counted from 1
	int galleryIndex = 1;
	int flexibleSpaceHeight;
	int actionBarSize;
	int titleMargin;

	public TouristObjectDetails() {
		super(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UiUtils.applyLocale(this);
		objectName = getIntent().getStringExtra("touristObjectName");
		mapIconUrl = getIntent().getStringExtra("mapIconUrl");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getIntent().getStringExtra("parentName"));
		View rootView = getLayoutInflater().inflate(R.layout.activity_tourist_object_details, null);
		rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		scrollView = (ScrollView) rootView.findViewById(R.id.detailsScrollView);
		titleView = (TextView) rootView.findViewById(R.id.detailsTitle);
		titleView.setText(objectName);
		overlayView = rootView.findViewById(R.id.detailsOverlay);
		toolbarView = toolbarTop;
		flexibleSpaceHeight = getResources().getDimensionPixelSize(R.dimen.flexible_space_height);
		titleMargin = getResources().getDimensionPixelSize(R.dimen.title_margin);
		// The shared list is emptied before any album loads, so the strip and the gallery opened
		// from it hold only this object's photos.
		ImageTaskHolder.photoUrls.clear();
		photoList = (SlowViewPager) rootView.findViewById(R.id.detailsPhotoStrip);
		photoList.setScrollDurationFactor(2);
		photoAdapter = new CachedPagerAdapter(getSupportFragmentManager());
		photoList.setAdapter(photoAdapter);
		photoList.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				galleryIndex = position + 1;
			}
		});
		// Declared final so the anonymous touch listener below can use it.
		final GestureDetector tapDetector = new GestureDetector(this, new TouristDetailsTapListener(this));
		photoList.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The detector only watches for taps. Returning false leaves the event to the
				// pager, so swiping still works.
				tapDetector.onTouchEvent(event);
				return false;
			}
		});
		rootView.findViewById(R.id.detailsShowOnMap).setOnClickListener(this);
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new TouristObjectLayoutListener(this));
		container.addView(rootView);
		// Errors come back to onError, which tells them in this screen's dialog
		new ModelFetchTask((Context) this, TouristObject.class, UiUtils.getString(ApiEndpoint.TouristObject, getIntent().getIntExtra("touristObjectId", 0)), true)
				.executeWithSingleListener(this);
	}

	/**
	 * Resolves the theme's actionBarSize attribute and converts its complex dimension into pixels
	 * for this display's metrics. The value comes from the theme, not from a measured bar.
	 */
	int getActionBarSize() {
		TypedValue value = new TypedValue();
		getTheme().resolveAttribute(R.attr.actionBarSize, value, true);
		return TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics());
	}

	@Override
	public void onSingleSuccess(JsonModel model) {
		// Kept for onClick, which opens the map only once this is set.
		touristObject = (TouristObject) model;
		setText(R.id.detailsDescription, touristObject.description);
		setText(R.id.detailsAddress, touristObject.address);
		setText(R.id.detailsPhone, touristObject.phone);
		setText(R.id.detailsEmail, touristObject.email);
		setText(R.id.detailsWeb, touristObject.web);
		// Runs on AsyncTask's shared thread pool rather than the default serial executor, so the
		// main image does not queue behind other tasks.
		new CachedImageLoader(this, touristObject.mainImageUrl, (ImageView) findViewById(R.id.detailsMainImage))
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
		// One request per album, each answered separately in onSuccess, so photos are appended
		// album by album as responses come in. An object with no albums leaves the strip empty.
		for (PhotoId album : touristObject.photoAlbums)
			new ModelFetchTask((Context) this, Photo.class, UiUtils.getString(ApiEndpoint.PhotoAlbum, album.id), true)
					.executeWithArrayListener(this);
	}

	private void setText(int viewId, String text) {
		((TextView) findViewById(viewId)).setText(text);
	}

	/**
	 * An album's photos join the strip.
	 */
	@Override
	public void onSuccess(ArrayList photos) {
		// The raw list is read as Photo elements, and only each photo's url is kept.
		for (Photo photo : (ArrayList<Photo>) photos)
			ImageTaskHolder.photoUrls.add(photo.url);
		// Without this the pager would not show the pages just added to the shared list.
		photoAdapter.notifyDataSetChanged();
	}

	@Override
	public void onError(String error) {
		// Shows the error text as it came, with an OK button whose listener receives this
		// activity.
		new AlertDialog.Builder(this).setMessage(error)
				.setPositiveButton(android.R.string.ok, new TouristDetailsDismissListener(this)).show();
	}

	/**
	 * "Show on map" opens the map at this one place; the toolbar's buttons go to BaseActivity.
	 */
	@Override
	public void onClick(View v) {
		// Before the object has loaded, a tap on the map button falls through to BaseActivity's
		// handler like any other view.
		if (v.getId() == R.id.detailsShowOnMap && touristObject != null) {
			Intent intent = new Intent(this, MapActivity.class);
			intent.putExtra("name", touristObject.name);
			intent.putExtra("phone", touristObject.phone);
			intent.putExtra("latitude", touristObject.geoLat);
			intent.putExtra("longitude", touristObject.geoLng);
			intent.putExtra("mapIconUrl", mapIconUrl);
			startActivity(intent);
		} else {
			super.onClick(v);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		openMenuItem(item);
		return super.onOptionsItemSelected(item);
	}
}
