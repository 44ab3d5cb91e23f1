/*
 * Builds the home screen's category tiles from a categories response. showHomeItems stores the
 * categories in ImageTaskHolder.homeCategories and lays them out in rows inside the activity's
 * categoriesContainer. Each tile gets the activity as its click listener and its 0-based array
 * index as its tag. The loading layout is then hidden and the content shown, and errors are
 * ignored.
 */
package sr.rs.tors.tool.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.app.core.task.ModelResultListener;
import com.a.a.e.JsonModel;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.model.CategoriesResponse;
import sr.rs.tors.tool.model.category.Category;
import sr.rs.tors.tool.util.ImageTaskHolder;

class HomePageLoadCallback implements ModelResultListener {

	final HomePageActivity activity;

	HomePageLoadCallback(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSingleSuccess(JsonModel model) {
		showHomeItems((CategoriesResponse) model);
	}

	@Override
	public void onError(String message) {
	}

	public void showHomeItems(CategoriesResponse response) {

		ImageTaskHolder.homeCategories.replaceWith(response.categories);

		// Rows alternate between a single tile and a pair of tiles.
		for (int i = 1; i <= response.categories.length; i++) {
			// i is 1-based. Positions 2, 5, 8 and so on start a pair when another category follows
			// them; otherwise a position gets a single-tile row. For 5 categories the rows are
			// [0], [1,2], [3], [4]; for 2 categories they are [0], [1].
			if ((i + 1) % 3 == 0 && i < response.categories.length) {
				LinearLayout row = activity.getRow();
				Category category = response.categories[i - 1];
				FrameLayout clayout = activity.getLayout(category);
				clayout.setOnClickListener(activity);
				// The tag is the index into response.categories, which lets the activity's click
				// handler tell the tiles apart.
				clayout.setTag((i - 1));
				// Advancing i here uses up the second tile of the pair, and the loop's own
				// increment then moves past it.
				i++;
				category = response.categories[i - 1];
				FrameLayout clayout1 = activity.getLayout(category);
				clayout1.setOnClickListener(activity);
				clayout1.setTag((i - 1));
				row.addView(clayout);
				row.addView(clayout1);
				activity.categoriesContainer.addView(row);
			} else if (i % 3 != 0 || i == response.categories.length) {
				LinearLayout row = activity.getRow();
				Category category = response.categories[i - 1];
				FrameLayout clayout = activity.getLayout(category);
				clayout.setOnClickListener(activity);
				clayout.setTag((i - 1));
				row.addView(clayout);
				activity.categoriesContainer.addView(row);
			}
		}

		// GONE removes the loading layout from the layout entirely instead of only hiding it.
		activity.rootView.findViewById(R.id.homepage_loading_layout).setVisibility(View.GONE);
		activity.contentView.setVisibility(View.VISIBLE);
	}

}
