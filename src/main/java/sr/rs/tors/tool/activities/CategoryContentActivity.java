/*
 * Lists the contents of one category and opens whatever the user taps. onCreate takes the category
 * id, name and map icon address from the launching intent, or from a saved bundle together with
 * the shared city and language lists. It then starts the loading animation and calls
 * loadCategories, which fetches a SubCategoryResponse from the Categories endpoint and hands it to
 * CategoryContentCallback. onSuccess and onFailure react only to identifier 6854168, by reloading
 * or by closing the screen. A spinner choice fetches that subcategory's ObjectsResponse, and a
 * list tap starts a screen chosen by the item's type.
 */
package sr.rs.tors.tool.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.a.a.d.ResultCallback;
import com.app.core.task.ModelFetchTask;

import java.util.ArrayList;
import java.util.HashMap;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.enums.ApiEndpoint;
import sr.rs.tors.tool.enums.ItemType;
import sr.rs.tors.tool.model.CategoryItem;
import sr.rs.tors.tool.model.SubCategoryResponse;
import sr.rs.tors.tool.model.ObjectsResponse;
import sr.rs.tors.tool.listener.ItemClickListener;
import sr.rs.tors.tool.adapter.category.CategoryAdapter;
import sr.rs.tors.tool.util.ImageTaskHolder;
import sr.rs.tors.tool.util.UiUtils;

public class CategoryContentActivity extends BaseActivity implements
		AdapterView.OnItemSelectedListener, ResultCallback, ItemClickListener {

	CategoryAdapter adapter;

//  The root layout of this activity
	FrameLayout rootLayout;

//	The spinner for navigation between subcategories
	Spinner navigationSpinner;

//	Maps the spinner entries to the ids of the content to load
	HashMap subCategoryIds;

//  The name of the current category
	String categoryName;

//  The Url of the map icon for this category
	String mapIconUrl;

//	Holds the current category id
	int categoryId;

//	Holds the selected subcategory id
	int subCategoryId;

//	The list showing the content of this category
	RecyclerView contentList;
	RecyclerView.LayoutManager layoutManager;

//  Loads the content of the current category
	private void loadCategories () {
		// The request address comes from UiUtils.getString with the Categories endpoint and
		// categoryId, so categoryId must be set before this runs; onCreate assigns it before the
		// first call.
		new ModelFetchTask (this, SubCategoryResponse.class, UiUtils.getString (ApiEndpoint.Categories, this.categoryId),
				true).executeWithSingleListener (new CategoryContentCallback (this));
	}

	private void loadSubCategories() {
		// The request uses subCategoryId, which onItemSelected sets just before calling this, and
		// its result goes to CategoryContentLoadCallback.
		new ModelFetchTask (this, ObjectsResponse.class, UiUtils.getString (ApiEndpoint.SubCategory, this.subCategoryId), true)
				.executeWithSingleListener (new CategoryContentLoadCallback (this));
	}

	@Override
	public void onSuccess (int identifier, Object... args) {
		// Other identifiers are ignored. On 6854168 the category content is fetched again with the
		// same categoryId.
		switch (identifier) {
		case 6854168:
			loadCategories ();
			break;
		}
	}

	@Override
	public void onItemClick(View view, int position) {

		// The item is taken from ImageTaskHolder.categoryItems at the clicked position, so that
		// list must follow the order of the rows on screen.
		CategoryItem item = (CategoryItem) ImageTaskHolder.categoryItems.get(position);
		ItemType type = item.type;
		int objectId = item.id;
		// Each type passes its id, title and map icon address under its own extra keys; a tourist
		// object also gets this category's name as parentName.
		if(type == ItemType.SubCategory) {
			Intent intent = new Intent (this, SubCategoryContentActivity.class);
			intent.putExtra ("subCategoryId", objectId);
			intent.putExtra ("subCategoryName", item.title);
			intent.putExtra ("mapIconUrl", item.mapIconUrl);
			startActivity (intent);
		} else if (type == ItemType.TouristObject) {
			Log.e ("KATEGORIJA", "objekat");
			Intent intent = new Intent (this, TouristObjectDetails.class);
			intent.putExtra ("touristObjectId", objectId);
			intent.putExtra ("parentName", this.categoryName);
			intent.putExtra ("touristObjectName", item.title);
			intent.putExtra ("mapIconUrl", item.mapIconUrl);
			startActivity (intent);
		} else if (type == ItemType.Schedule) {
			Intent intent = new Intent(this, ScheduleActivity.class);
			intent.putExtra("scheduleId", objectId);
			intent.putExtra("scheduleName", item.title);
			intent.putExtra ("mapIconUrl", item.mapIconUrl);
			startActivity(intent);
		} else {
			// Any other type, including a null type, throws Resources.NotFoundException.
			throw new Resources.NotFoundException ();
		}
	}

	@Override
	public void onFailure (int identifier, Object... args) {
		// Only identifier 6854168 closes the screen; failures with other identifiers leave it
		// open.
		switch (identifier) {
		case 6854168:
			this.finish ();
			break;
		}
	}

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		// Request 45687 with RESULT_OK restarts this activity with its own intent, but only while
		// UiUtils.languageChanged is set. The flag is cleared first, so it restarts once.
		if (resultCode == RESULT_OK && requestCode == 45687) {
			if (UiUtils.languageChanged) {
				UiUtils.languageChanged = false;
				Intent i = this.getIntent ();
				this.finish ();
				startActivity (i);
			}
		}
		super.onActivityResult (requestCode, resultCode, data);
	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		UiUtils.applyLocale (this);
		rootLayout = (FrameLayout) getLayoutInflater().inflate (R.layout.activity_category_content, null);
		rootLayout.setLayoutParams(new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		contentList = (RecyclerView) rootLayout.findViewById(R.id.categoryContentList);
		navigationSpinner = (Spinner) findViewById (R.id.spinner_navigation);
		// setHasFixedSize tells RecyclerView that content changes do not resize the list view
		// itself, so it can skip a full re-layout on updates.
		contentList.setHasFixedSize (true);
		layoutManager = new LinearLayoutManager (this);
		contentList.setLayoutManager (layoutManager);
		// A saved bundle takes precedence over the intent, so a recreated screen reuses the values
		// stored by onSaveInstanceState, and the static city and language lists are refilled from
		// it. Without a bundle the intent must carry extras, or getExtras returns null and the
		// next line throws.
		if (savedInstanceState != null) {
			categoryName = savedInstanceState.getString ("categoryName");
			mapIconUrl = savedInstanceState.getString ("mapIconUrl");
			categoryId = savedInstanceState.getInt ("categoryId");
			ArrayList cities = savedInstanceState.getParcelableArrayList ("cities");
			ImageTaskHolder.cities.replaceWith (cities);
			ArrayList languages = savedInstanceState.getParcelableArrayList ("languages");
			ImageTaskHolder.languages.replaceWith (languages);
		} else {
			categoryId = this.getIntent ().getExtras ().getInt ("categoryId");
			categoryName = this.getIntent ().getExtras ().getString ("categoryName");
			mapIconUrl = this.getIntent ().getExtras ().getString ("mapIconUrl");
		}
		getSupportActionBar ().setDisplayHomeAsUpEnabled (true);
		getSupportActionBar ().setTitle (categoryName);
		View loadingLayout = rootLayout.findViewById (R.id.category_content_loading_layout);
		View loadingImage = loadingLayout.findViewById (R.id.loading_image_view);
		// The spin animation starts before the fetch, so the loading layer is animated while the
		// first request runs.
		loadingImage.startAnimation (UiUtils.createSpinAnimation());
		loadCategories ();
		// rootLayout is added to the base container only after its views are found and the first
		// request is started.
		container.addView(rootLayout);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		SearchManager searchManager = (SearchManager) getSystemService (Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem (R.id.search));
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName ()));
		return true;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// The loading layer is shown and the list is made INVISIBLE, which keeps its space, while
		// the chosen subcategory loads.
		View loading = this.rootLayout.findViewById (R.id.category_content_loading_layout);
		loading.setVisibility (View.VISIBLE);
		contentList.setVisibility (View.INVISIBLE);
		View loadingImage = loading.findViewById (R.id.loading_image_view);
		loadingImage.startAnimation (UiUtils.createSpinAnimation());
		// The spinner's label is the key into subCategoryIds, and the mapped value's string form is
		// parsed as an int. A label with no entry, or a non-numeric value, throws.
		subCategoryId =  Integer.valueOf (subCategoryIds.get (navigationSpinner.getSelectedItem ().toString ()).toString ());
		loadSubCategories ();
	}

	@Override
	public void onNothingSelected(AdapterView parent) {

	}


	@Override
	public boolean onOptionsItemSelected (MenuItem item) {

		// About, home and forecast are handled here; every item is then passed to the base class,
		// whose result is returned.
		switch (item.getItemId ()) {
			case R.id.aboutApp:
				Intent i = new Intent (this, AboutApplication.class);
				startActivity (i);
				break;
			case android.R.id.home:
				this.finish ();
				break;
			case R.id.forecast:
				Intent f = new Intent (this, ForecastActivity.class);
				startActivity (f);
				break;
		}

		return super.onOptionsItemSelected (item);
	}

	@Override
	protected void onSaveInstanceState (Bundle bundle) {
		// The keys match those read back in onCreate. cities and languages are saved from the
		// shared ImageTaskHolder lists so onCreate can refill them when the activity is recreated.
		bundle.putString ("categoryName", this.categoryName);
		bundle.putInt ("categoryId", this.categoryId);
		bundle.putString ("mapIconUrl", this.mapIconUrl);
		bundle.putParcelableArrayList ("cities", ImageTaskHolder.cities);
		bundle.putParcelableArrayList ("languages", ImageTaskHolder.languages);
		super.onSaveInstanceState (bundle);
	}

}
