/*
 * Builds the home screen. It inflates the page, spins the loading image and fetches the categories
 * for the current city and screen density, and HomePageLoadCallback gets the result. getRow and
 * getLayout build the rows and tiles for the categories container. A tile click arrives in
 * onClick, whose view tag picks a category from ImageTaskHolder.homeCategories and opens
 * CategoryContentActivity with its id, name and map icon URL.
 */
package sr.rs.tors.tool.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.core.task.CachedImageLoader;
import com.app.core.task.ModelFetchTask;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.enums.ApiEndpoint;
import sr.rs.tors.tool.model.CategoriesResponse;
import sr.rs.tors.tool.model.category.Category;
import sr.rs.tors.tool.util.ImageTaskHolder;
import sr.rs.tors.tool.util.UiUtils;

/**
 * The city's categories as tiles, in rows of one and two; a tile opens the category's content.
 */
public class HomePageActivity extends BaseActivity {

	FrameLayout rootView;
	View contentView;
	LinearLayout categoriesContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The locale is applied before any view of the page is inflated.
		UiUtils.applyLocale(this);
		rootView = (FrameLayout) getLayoutInflater().inflate(R.layout.activity_home_page, null);
		rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		contentView = rootView.findViewById(R.id.homepage_content);
		categoriesContainer = (LinearLayout) rootView.findViewById(R.id.homepage_categories);
		rootView.findViewById(R.id.homepage_loading_layout).findViewById(R.id.loading_image_view).startAnimation(UiUtils.createSpinAnimation());
		// The URL comes from the CityCategories endpoint, filled with the chosen city id and the
		// device's density qualifier.
		new ModelFetchTask(this, CategoriesResponse.class, UiUtils.getString(ApiEndpoint.CityCategories, ImageTaskHolder.cityId, UiUtils.getDensityQualifier(this)), true)
				.executeWithSingleListener(new HomePageLoadCallback(this));
		// The page goes into the container inherited from ToolBarActivity.
		container.addView(rootView);
	}

	LinearLayout getRow() {
		LinearLayout row = new LinearLayout(this);
		row.setOrientation(LinearLayout.HORIZONTAL);
		// MATCH_PARENT width with WRAP_CONTENT height makes a row as tall as its 140dp tiles.
		row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return row;
	}

	/**
	 * A tile with the category's image and name; tiles of a row share its width.
	 */
	FrameLayout getLayout(Category category) {
		FrameLayout tile = (FrameLayout) getLayoutInflater().inflate(R.layout.home_category_tile, null);
		// Zero width with weight 1 splits a row's width equally: two tiles take half each, and a
		// single tile takes the whole row. The height is 140dp converted to pixels.
		tile.setLayoutParams(new LinearLayout.LayoutParams(0, (int) UiUtils.dpToPx(this, 140), 1));
		((TextView) tile.findViewById(R.id.homeCategoryName)).setText(category.name);
		// The thread pool executor lets tile images load in parallel, not one after another as
		// AsyncTask's serial default would.
		new CachedImageLoader(this, category.imageUrl, (ImageView) tile.findViewById(R.id.homeCategoryImage))
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
		return tile;
	}

	/**
	 * A tile carries its category's index in ImageTaskHolder.homeCategories as its tag; other views are the
	 * toolbar's buttons.
	 */
	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof Integer) {
			// The tag indexes homeCategories, so that list must still hold the categories the
			// tiles were built from.
			Category category = (Category) ImageTaskHolder.homeCategories.get((Integer) v.getTag());
			Intent intent = new Intent(this, CategoryContentActivity.class);
			intent.putExtra("categoryId", category.id);
			intent.putExtra("categoryName", category.name);
			intent.putExtra("mapIconUrl", category.mapIconUrl);
			startActivity(intent);
		} else {
			// Any view without an Integer tag goes to the inherited handler.
			super.onClick(v);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// openMenuItem acts on the item first, and then the parent's result is returned.
		openMenuItem(item);
		return super.onOptionsItemSelected(item);
	}
}
