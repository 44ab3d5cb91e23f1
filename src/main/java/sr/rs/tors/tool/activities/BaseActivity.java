package sr.rs.tors.tool.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.util.UiUtils;

/**
 * A screen of the app under the two toolbars, with the options menu: its search view sends the
 * query to SearchResults, and openMenuItem opens the screen of an item. List screens show their
 * list through addListLayout.
 */
public class BaseActivity extends ToolBarActivity {

	public BaseActivity() {
		super();
	}

	public BaseActivity(boolean transparent) {
		super(transparent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		return true;
	}

	/**
	 * Puts the list layout in the container: a list (categoryContentList) hidden under its spinning
	 * loading view (category_content_loading_layout) until the list's content has loaded.
	 */
	protected FrameLayout addListLayout() {
		FrameLayout listLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.activity_category_content, null);
		listLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		((RecyclerView) listLayout.findViewById(R.id.categoryContentList)).setLayoutManager(new LinearLayoutManager(this));
		listLayout.findViewById(R.id.category_content_loading_layout).findViewById(R.id.loading_image_view).startAnimation(UiUtils.createSpinAnimation());
		container.addView(listLayout);
		return listLayout;
	}

	/**
	 * Up finishes this screen; forecast, map, settings and about open their screens.
	 */
	protected void openMenuItem(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.forecast:
			startActivity(new Intent(this, ForecastActivity.class));
			break;
		case R.id.map:
			startActivity(new Intent(this, MapActivity.class));
			break;
		case R.id.settings:
			startActivity(new Intent(this, PreferenceActivity.class));
			break;
		case R.id.aboutApp:
			startActivity(new Intent(this, AboutApplication.class));
			break;
		}
	}
}
