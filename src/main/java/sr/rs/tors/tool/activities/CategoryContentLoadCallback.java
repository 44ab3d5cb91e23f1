/*
 * Turns a loaded objects response into the list shown by CategoryContentActivity. populateAdapter
 * converts each tourist object and then each schedule into a CategoryItem, and stores the combined
 * list in the shared ImageTaskHolder.categoryItems. It then builds a new CategoryAdapter from the
 * activity, attaches it to the activity's content list and swaps the loading layout for the list.
 * Errors are ignored, so on failure the loading layout stays visible.
 */
package sr.rs.tors.tool.activities;

import android.view.View;

import java.util.ArrayList;

import com.app.core.task.ModelResultListener;
import com.a.a.e.JsonModel;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.adapter.category.CategoryAdapter;
import sr.rs.tors.tool.model.CategoryItem;
import sr.rs.tors.tool.model.ObjectsResponse;
import sr.rs.tors.tool.model.data.Schedule;
import sr.rs.tors.tool.model.data.TouristObject;
import sr.rs.tors.tool.enums.ItemType;
import sr.rs.tors.tool.util.ImageTaskHolder;

class CategoryContentLoadCallback implements ModelResultListener {

	final CategoryContentActivity activity;

	CategoryContentLoadCallback(CategoryContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSingleSuccess(JsonModel model) {
		// The cast expects the request using this listener to return an ObjectsResponse; any other
		// model type throws ClassCastException here.
		populateAdapter((ObjectsResponse) model);
	}

	@Override
	public void onError(String message) {
	}

	public void populateAdapter(ObjectsResponse response) {
		ArrayList<CategoryItem> items = new ArrayList<CategoryItem>();
		// Objects come first and schedules after, so with 3 objects and 2 schedules, positions 0
		// to 2 are objects and 3 to 4 are schedules.
		for (TouristObject object : response.objects) {
			CategoryItem item = new CategoryItem();
			item.id = object.id;
			item.image = object.mainImageUrl;
			item.title = object.name;
			item.description = object.description;
			item.shortDescription = object.shortDescription;
			item.type = ItemType.TouristObject;
			item.mapIconUrl = activity.mapIconUrl;
			items.add(item);
		}
		// Schedule items get no image or short description, only title, description, id, type and
		// the activity's map icon.
		for (Schedule sch : response.schedules) {
			CategoryItem item = new CategoryItem();
			item.title = sch.name;
			item.description = sch.description;
			item.id = sch.id;
			item.type = ItemType.Schedule;
			item.mapIconUrl = activity.mapIconUrl;
			items.add(item);
		}

		ImageTaskHolder.categoryItems.replaceWith(items);

		activity.adapter = new CategoryAdapter(activity);
		activity.contentList.setAdapter(activity.adapter);
		// INVISIBLE hides the loading layout but keeps its space in the layout.
		activity.rootLayout.findViewById(R.id.category_content_loading_layout).setVisibility(View.INVISIBLE);
		activity.contentList.setVisibility(View.VISIBLE);
	}

}
