/*
 * Builds the forecast screen and starts loading its data. onCreate puts a white layer with a
 * spinning loading image into the base container, inflates activity_forecast and finds the
 * current-conditions views and the four day slots. It also reads the condition_codes string array
 * and hides the weather panel, and only then starts ForecastLoadTask, passing this activity and
 * with it the view and text fields set here. The options menu adds search and opens the map, about
 * and settings screens.
 */
package sr.rs.tors.tool.activities;

import android.app.ActionBar;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.model.WeatherInfo;
import sr.rs.tors.tool.util.UiUtils;

/**
 * Shows the weather forecast. A loading layer is shown first, and forecastLayout is built here but
 * not attached. ForecastLoadTask runs once all views are found.
 */
public class ForecastActivity extends BaseActivity {

	TextView cityNameView;
	TextView descriptionView;
	TextView temperatureView;
	TextView humidityView;
	TextView windView;
	TextView dateView;
	ImageView conditionIcon;
	TextView day0Name;
	TextView day0Low;
	TextView day0High;
	TextView day0Date;
	TextView day0Description;
	ImageView day0Icon;
	TextView day1Name;
	TextView day1Low;
	TextView day1High;
	TextView day1Date;
	TextView day1Description;
	ImageView day1Icon;
	TextView day2Name;
	TextView day2Low;
	TextView day2High;
	TextView day2Date;
	TextView day2Description;
	ImageView day2Icon;
	TextView day3Name;
	TextView day3Low;
	TextView day3High;
	TextView day3Date;
	TextView day3Description;
	ImageView day3Icon;

	/**
	 * Captures the current time in the default time zone when the activity object is created, not
	 * when the forecast data arrives.
	 */
	Calendar calendar = Calendar.getInstance ();


	Bitmap image = null;
	ArrayList items = new ArrayList();
	ArrayList<WeatherInfo> forecasts = new ArrayList<WeatherInfo>();
	/**
	 * The panel holding the weather views; onCreate sets it to GONE, so it takes no space until it
	 * is shown.
	 */
	LinearLayout forecastPanel;
	FrameLayout forecastLayout;
	/**
	 * A white full-size layer that covers the container while the forecast loads.
	 */
	private LinearLayout loadingLayout;

	String weatherUrl;
	String cityName;
	String forecastRegion;
	String forecastCountry;
	String description;
	String date;
	String forecastUpdated;
	String forecastUnits;
	String forecastTimeZone;
	/**
	 * Filled in onCreate from the condition_codes string array resource.
	 */
	String[] conditions;
	String temperature;
	String day;
	String humidity;
	String wind;
	String link;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		// The loading layer goes into the container first, so it is what the user sees while the
		// task runs.
		this.loadingLayout = new LinearLayout (this);
		this.loadingLayout.setLayoutParams (new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		this.loadingLayout.setBackgroundColor (Color.WHITE);
		// loading_layout is inflated with a null parent, so its MATCH_PARENT params are set by
		// hand before it is added.
		FrameLayout view = (FrameLayout) getLayoutInflater().inflate (R.layout.loading_layout, null);
		view.setLayoutParams (new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		View loadingImage = view.findViewById (R.id.loading_image_view);
		loadingImage.startAnimation (UiUtils.createSpinAnimation());
		this.loadingLayout.addView (view);
		container.addView (this.loadingLayout);
		forecastLayout = (FrameLayout) getLayoutInflater().inflate (R.layout.activity_forecast, null);
		// The fill params are set now, so the layout is ready to fill the container once it is
		// attached.
		forecastLayout.setLayoutParams(new ActionBar.LayoutParams (ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
		getSupportActionBar ().setDisplayHomeAsUpEnabled (true);
		getSupportActionBar ().setTitle (getString(R.string.forecast));
		conditionIcon = (ImageView) forecastLayout.findViewById(R.id.image_weather);
		temperatureView = (TextView) forecastLayout.findViewById(R.id.text_temp);
		dateView = (TextView) forecastLayout.findViewById(R.id.text_date);
		descriptionView = (TextView) forecastLayout.findViewById(R.id.text_condition);
		humidityView = (TextView) forecastLayout.findViewById(R.id.text_humidity);
		windView = (TextView) forecastLayout.findViewById(R.id.text_wind);
		cityNameView = (TextView) forecastLayout.findViewById(R.id.text_city);
		forecastPanel = (LinearLayout) forecastLayout.findViewById(R.id.layout_weather);
		// GONE both hides the panel and removes it from layout measurement.
		forecastPanel.setVisibility(View.GONE);
		// Read before the task starts, so conditions is already filled when ForecastLoadTask runs.
		conditions = getResources().getStringArray(R.array.condition_codes);
		// Four day slots, each with day, low, high, date, description and image views. The ids end
		// in the slot number, 1 to 4.
		day0Name = (TextView) forecastLayout.findViewById (R.id.text_day1);
		day0Low = (TextView) forecastLayout.findViewById (R.id.text_low1);
		day0High = (TextView) forecastLayout.findViewById (R.id.text_high1);
		day0Date = (TextView) forecastLayout.findViewById (R.id.text_date1);
		day0Description = (TextView) forecastLayout.findViewById (R.id.text_description1);
		day0Icon = (ImageView) forecastLayout.findViewById (R.id.image_weather1);
		day1Name = (TextView) forecastLayout.findViewById (R.id.text_day2);
		day1Low = (TextView) forecastLayout.findViewById (R.id.text_low2);
		day1High = (TextView) forecastLayout.findViewById (R.id.text_high2);
		day1Date = (TextView) forecastLayout.findViewById (R.id.text_date2);
		day1Description = (TextView) forecastLayout.findViewById (R.id.text_description2);
		day1Icon = (ImageView) forecastLayout.findViewById (R.id.image_weather2);
		day2Name = (TextView) forecastLayout.findViewById (R.id.text_day3);
		day2Low = (TextView) forecastLayout.findViewById (R.id.text_low3);
		day2High = (TextView) forecastLayout.findViewById (R.id.text_high3);
		day2Date = (TextView) forecastLayout.findViewById (R.id.text_date3);
		day2Description = (TextView) forecastLayout.findViewById (R.id.text_description3);
		day2Icon = (ImageView) forecastLayout.findViewById (R.id.image_weather3);
		day3Name = (TextView) forecastLayout.findViewById (R.id.text_day4);
		day3Low = (TextView) forecastLayout.findViewById (R.id.text_low4);
		day3High = (TextView) forecastLayout.findViewById (R.id.text_high4);
		day3Date = (TextView) forecastLayout.findViewById (R.id.text_date4);
		day3Description = (TextView) forecastLayout.findViewById (R.id.text_description4);
		day3Icon = (ImageView) forecastLayout.findViewById (R.id.image_weather4);
		// Started last, after every view field and conditions are set; starting it earlier would
		// hand the task an activity whose fields are still null.
		new ForecastLoadTask (this).execute ();
	}

	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
		getMenuInflater().inflate (R.menu.main, menu);
		// The search item's action view must be a SearchView, or the cast below throws
		// ClassCastException.
		View menuItem = MenuItemCompat.getActionView (menu.findItem (R.id.search));
		SearchManager searchManager = (SearchManager) getSystemService (Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) menuItem;
		searchView.setSearchableInfo (searchManager.getSearchableInfo (getComponentName ()));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		// Home closes the screen, and map, about and settings each start their own activity; every
		// item still reaches the base class.
		switch (item.getItemId ()) {
		case android.R.id.home:
			this.finish ();
			break;
		case R.id.map:
			Intent intent = new Intent (this, MapActivity.class);
			startActivity (intent);
			break;
		case R.id.aboutApp:
			Intent i = new Intent (this, AboutApplication.class);
			startActivity (i);
			break;
		case R.id.settings:
			Intent openSettings = new Intent (this, PreferenceActivity.class);
			startActivity (openSettings);
			break;
		}
		return super.onOptionsItemSelected (item);
	}

}
