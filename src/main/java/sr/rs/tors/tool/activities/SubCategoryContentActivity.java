/*
 * Loads a subcategory's ObjectsResponse by the "subCategoryId" extra and hands it to
 * SubCategoryResultCallback, which receives this activity. A tap reads the CategoryItem at that
 * position from ImageTaskHolder.contentItems. It opens ScheduleActivity for a schedule and
 * TouristObjectDetails for anything else, and both paths pass on the map icon URL this screen was
 * opened with.
 */
package sr.rs.tors.tool.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.app.core.task.ModelFetchTask;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.category.adapter.CategoryContentAdapter;
import sr.rs.tors.tool.enums.ApiEndpoint;
import sr.rs.tors.tool.enums.ItemType;
import sr.rs.tors.tool.listener.ItemClickListener;
import sr.rs.tors.tool.model.CategoryItem;
import sr.rs.tors.tool.model.ObjectsResponse;
import sr.rs.tors.tool.util.ImageTaskHolder;
import sr.rs.tors.tool.util.UiUtils;

/**
 * Lists a subcategory's objects and schedules; an item opens its details or its timetable.
 */
public class SubCategoryContentActivity extends BaseActivity implements ItemClickListener {

	FrameLayout rootView;
	RecyclerView listView;
	CategoryContentAdapter adapter;
	// The subcategory's name, which its items carry as their category
	String category;
	/**
	 * Received from the category screen and handed unchanged to each screen opened from here; the
	 * details screen passes it on to the map.
	 */
	String mapIconUrl;
	int subCategoryId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UiUtils.applyLocale(this);
		// A missing id falls back to 0, and that id is still requested.
		subCategoryId = getIntent().getIntExtra("subCategoryId", 0);
		category = getIntent().getStringExtra("subCategoryName");
		mapIconUrl = getIntent().getStringExtra("mapIconUrl");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(category);
		rootView = addListLayout();
		listView = (RecyclerView) rootView.findViewById(R.id.categoryContentList);
		new ModelFetchTask(this, ObjectsResponse.class, UiUtils.getString(ApiEndpoint.SubCategory, subCategoryId), true)
				.executeWithSingleListener(new SubCategoryResultCallback(this));
	}

	@Override
	public void onItemClick(View view, int position) {
		CategoryItem item = (CategoryItem) ImageTaskHolder.contentItems.get(position);
		Intent intent;
		// Schedules open the timetable with their id and title. Every other type is treated as a
		// tourist object titled by its category, for example a bus station under "Buses".
		if (item.type == ItemType.Schedule) {
			intent = new Intent(this, ScheduleActivity.class);
			intent.putExtra("scheduleId", item.id);
			intent.putExtra("scheduleName", item.title);
		} else {
			intent = new Intent(this, TouristObjectDetails.class);
			intent.putExtra("touristObjectId", item.id);
			intent.putExtra("parentName", item.category);
			intent.putExtra("touristObjectName", item.title);
		}
		// Added on both paths, after the branch, so neither target can miss it.
		intent.putExtra("mapIconUrl", mapIconUrl);
		startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		openMenuItem(item);
		return super.onOptionsItemSelected(item);
	}
}
