package sr.rs.tors.tool.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import sr.rs.tors.samac.R;

/**
 * A screen of the app under the two toolbars, with the options menu: its search view sends the
 * query to SearchResults, and openMenuItem opens the screen of an item.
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
