/*
 * Runs a search for each query it gets, both at creation and on every new intent. The title
 * becomes the query, the loading layout shows while the list is hidden, and the matching
 * TouristObjects are fetched for SearchResultsCallback. A tap looks the result up in
 * ImageTaskHolder.searchResults by position and opens TouristObjectDetails.
 */
package sr.rs.tors.tool.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.app.core.task.ModelFetchTask;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.adapter.content.CategoryContentAdapter;
import sr.rs.tors.tool.enums.ApiEndpoint;
import sr.rs.tors.tool.listener.ItemClickListener;
import sr.rs.tors.tool.model.data.TouristObject;
import sr.rs.tors.tool.util.ImageTaskHolder;
import sr.rs.tors.tool.util.UiUtils;

/**
 * The app's searchable screen: lists the objects of the current city that match the query of the
 * search intent; a result opens its details.
 */
public class SearchResults extends BaseActivity implements ItemClickListener {

	FrameLayout rootView;
	RecyclerView listView;
	CategoryContentAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UiUtils.applyLocale(this);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		rootView = addListLayout();
		listView = (RecyclerView) rootView.findViewById(R.id.categoryContentList);
		search(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A search delivered to this already running screen reuses the same views instead of
		// building new ones.
		super.onNewIntent(intent);
		search(intent);
	}

	private void search(Intent intent) {
		String query = intent.getStringExtra(SearchManager.QUERY);
		getSupportActionBar().setTitle(query);
		rootView.findViewById(R.id.category_content_loading_layout).setVisibility(View.VISIBLE);
		// INVISIBLE keeps the list's place in the layout while it is hidden.
		listView.setVisibility(View.INVISIBLE);
		// The query is URL-encoded into the endpoint, so "old town" goes out as "old%20town".
		new ModelFetchTask(this, TouristObject.class, UiUtils.getString(ApiEndpoint.Search, Uri.encode(query)))
				.executeWithArrayListener(new SearchResultsCallback(this));
	}

	@Override
	public void onItemClick(View view, int position) {
		// position must index the same shared list that the adapter shows.
		TouristObject object = (TouristObject) ImageTaskHolder.searchResults.get(position);
		Intent intent = new Intent(this, TouristObjectDetails.class);
		intent.putExtra("touristObjectId", object.id);
		// The details screen takes this as its title, so it reads Search instead of a category
		// name.
		intent.putExtra("parentName", getString(R.string.search));
		intent.putExtra("touristObjectName", object.name);
		startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		openMenuItem(item);
		return super.onOptionsItemSelected(item);
	}
}
