/*
 * Shows the about screen and opens web addresses from it. onCreate inflates
 * activity_about_application into the base container, turns on the up button and makes this
 * activity the click listener of two text links and a logo image. onClick opens the tapped view's
 * address with an ACTION_VIEW intent, then passes the click to the base class. The options menu
 * adds a search view and handles the home and forecast items.
 */
package sr.rs.tors.tool.activities;

import android.app.ActionBar;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import sr.rs.tors.samac.R;

public class AboutApplication extends BaseActivity implements View.OnClickListener {

	FrameLayout rootLayout;
	TextView developerWebLink;
	TextView secondaryWebLink;
	ImageView logoView;

	/**
	 * Any installed app that handles ACTION_VIEW for the parsed URI may open it; if none can,
	 * startActivity throws ActivityNotFoundException.
	 */
	private void openUrl (String url) {
		Intent openLinkIntent = new Intent (Intent.ACTION_VIEW);
		openLinkIntent.setData (Uri.parse (url));
		startActivity (openLinkIntent);
	}

	@Override
	public void onClick (View view) {
		// Views other than the three registered ones open nothing, but they still reach the base
		// class handler below.
		switch (view.getId ()) {
		case R.id.bitlabweb:
			openUrl ("http://www.studio.example");
			break;
		case R.id.imageView2:
			openUrl ("http://studio.example");
			break;
		case R.id.androidrsweb:
			openUrl ("http://www.studio.example");
			break;
		}
		super.onClick (view);
	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		// The layout is inflated with a null parent, so its own root params are dropped; the
		// MATCH_PARENT params set next make it fill the container.
		rootLayout = (FrameLayout) getLayoutInflater().inflate (R.layout.activity_about_application, null);
		rootLayout.setLayoutParams (new ActionBar.LayoutParams (ActionBar.LayoutParams.MATCH_PARENT,
					ActionBar.LayoutParams.MATCH_PARENT));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getString(R.string.aboutApp));
		developerWebLink = (TextView) rootLayout.findViewById (R.id.bitlabweb);
		secondaryWebLink = (TextView) rootLayout.findViewById (R.id.androidrsweb);
		logoView = (ImageView) rootLayout.findViewById (R.id.imageView2);
		developerWebLink.setOnClickListener (this);
		secondaryWebLink.setOnClickListener (this);
		logoView.setOnClickListener (this);
		container.addView (rootLayout);
	}

	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
		getMenuInflater().inflate (R.menu.main, menu);
		SearchManager searchManager = (SearchManager) getSystemService (Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) MenuItemCompat.getActionView (menu.findItem (R.id.search));
		// Binds the search field to this activity's searchable configuration from the
		// SearchManager; returning true lets the menu be shown.
		searchView.setSearchableInfo (searchManager.getSearchableInfo (getComponentName()));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		// Home closes this screen and forecast starts ForecastActivity; every item, handled or
		// not, still goes to the base class, whose result is returned.
		switch (item.getItemId ()) {
		case android.R.id.home:
			finish ();
			break;
		case R.id.forecast:
			Intent i = new Intent (this, ForecastActivity.class);
			startActivity (i);
			break;
		}
		return super.onOptionsItemSelected (item);
	}

}
