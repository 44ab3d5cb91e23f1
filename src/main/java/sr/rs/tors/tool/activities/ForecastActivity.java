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
import sr.rs.tors.tool.util.UiUtils;

/**
 * Shows the weather forecast. A loading layer is shown first, and contentLayout is built here but
 * not attached. ForecastLoadTask runs once all views are found.
 */
public class ForecastActivity extends BaseActivity {

	TextView cityText;
	TextView conditionText;
	TextView temperatureText;
	TextView humidityText;
	TextView windText;
	TextView dateText;
	ImageView weatherIcon;
	TextView dayLabel1;
	TextView lowTemp1;
	TextView highTemp1;
	TextView dateLabel1;
	TextView descriptionLabel1;
	ImageView iconImage1;
	TextView dayLabel2;
	TextView lowTemp2;
	TextView highTemp2;
	TextView dateLabel2;
	TextView descriptionLabel2;
	ImageView iconImage2;
	TextView dayLabel3;
	TextView lowTemp3;
	TextView highTemp3;
	TextView dateLabel3;
	TextView descriptionLabel3;
	ImageView iconImage3;
	TextView dayLabel4;
	TextView lowTemp4;
	TextView highTemp4;
	TextView dateLabel4;
	TextView descriptionLabel4;
	ImageView iconImage4;

	/**
	 * Holds the time at which this activity object was created.
	 */
	Calendar calendar = Calendar.getInstance ();


	Bitmap icon = null;
	ArrayList items = new ArrayList();
	ArrayList forecastItems = new ArrayList();
	LinearLayout weatherLayout;
	FrameLayout contentLayout;
	private LinearLayout loadingLayout;

	String forecastSource;
	String forecastCity;
	String forecastRegion;
	String forecastCountry;
	String forecastSummary;
	String forecastDate;
	String forecastUpdated;
	String forecastUnits;
	String forecastTimeZone;
	String[] conditionCodes;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		// A full-screen white layer with a spinning image. It is the only view this method adds to
		// container.
		this.loadingLayout = new LinearLayout (this);
		this.loadingLayout.setLayoutParams (new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		this.loadingLayout.setBackgroundColor (Color.WHITE);
		FrameLayout view = (FrameLayout) getLayoutInflater().inflate (R.layout.loading_layout, null);
		view.setLayoutParams (new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		View loadingImage = view.findViewById (R.id.loading_image_view);
		loadingImage.startAnimation (UiUtils.createSpinAnimation());
		this.loadingLayout.addView (view);
		container.addView (this.loadingLayout);
		// Inflated without a parent and not added to container here. It stays off screen until
		// something attaches it.
		contentLayout = (FrameLayout) getLayoutInflater().inflate (R.layout.activity_forecast, null);
		contentLayout.setLayoutParams(new ActionBar.LayoutParams (ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
		getSupportActionBar ().setDisplayHomeAsUpEnabled (true);
		getSupportActionBar ().setTitle (getString(R.string.forecast));
		weatherIcon = (ImageView) contentLayout.findViewById(R.id.image_weather);
		temperatureText = (TextView) contentLayout.findViewById(R.id.text_temp);
		dateText = (TextView) contentLayout.findViewById(R.id.text_date);
		conditionText = (TextView) contentLayout.findViewById(R.id.text_condition);
		humidityText = (TextView) contentLayout.findViewById(R.id.text_humidity);
		windText = (TextView) contentLayout.findViewById(R.id.text_wind);
		cityText = (TextView) contentLayout.findViewById(R.id.text_city);
		weatherLayout = (LinearLayout) contentLayout.findViewById(R.id.layout_weather);
		// Hidden until forecast data fills it.
		weatherLayout.setVisibility(View.GONE);
		conditionCodes = getResources().getStringArray(R.array.condition_codes);
		// Four day slots, each with day, low, high, date, description and icon views. The ids end
		// in the slot number, 1 to 4.
		dayLabel1 = (TextView) contentLayout.findViewById (R.id.text_day1);
		lowTemp1 = (TextView) contentLayout.findViewById (R.id.text_low1);
		highTemp1 = (TextView) contentLayout.findViewById (R.id.text_high1);
		dateLabel1 = (TextView) contentLayout.findViewById (R.id.text_date1);
		descriptionLabel1 = (TextView) contentLayout.findViewById (R.id.text_description1);
		iconImage1 = (ImageView) contentLayout.findViewById (R.id.image_weather1);
		dayLabel2 = (TextView) contentLayout.findViewById (R.id.text_day2);
		lowTemp2 = (TextView) contentLayout.findViewById (R.id.text_low2);
		highTemp2 = (TextView) contentLayout.findViewById (R.id.text_high2);
		dateLabel2 = (TextView) contentLayout.findViewById (R.id.text_date2);
		descriptionLabel2 = (TextView) contentLayout.findViewById (R.id.text_description2);
		iconImage2 = (ImageView) contentLayout.findViewById (R.id.image_weather2);
		dayLabel3 = (TextView) contentLayout.findViewById (R.id.text_day3);
		lowTemp3 = (TextView) contentLayout.findViewById (R.id.text_low3);
		highTemp3 = (TextView) contentLayout.findViewById (R.id.text_high3);
		dateLabel3 = (TextView) contentLayout.findViewById (R.id.text_date3);
		descriptionLabel3 = (TextView) contentLayout.findViewById (R.id.text_description3);
		iconImage3 = (ImageView) contentLayout.findViewById (R.id.image_weather3);
		dayLabel4 = (TextView) contentLayout.findViewById (R.id.text_day4);
		lowTemp4 = (TextView) contentLayout.findViewById (R.id.text_low4);
		highTemp4 = (TextView) contentLayout.findViewById (R.id.text_high4);
		dateLabel4 = (TextView) contentLayout.findViewById (R.id.text_date4);
		descriptionLabel4 = (TextView) contentLayout.findViewById (R.id.text_description4);
		iconImage4 = (ImageView) contentLayout.findViewById (R.id.image_weather4);
		// Started last, once every field the task may fill has been set.
		new ForecastLoadTask (this).execute ();
	}

	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
		getMenuInflater().inflate (R.menu.main, menu);
		View menuItem = MenuItemCompat.getActionView (menu.findItem (R.id.search));
		SearchManager searchManager = (SearchManager) getSystemService (Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) menuItem;
		searchView.setSearchableInfo (searchManager.getSearchableInfo (getComponentName ()));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		// Home finishes this screen, and the other entries open their screens. Every item is still
		// passed to super.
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
