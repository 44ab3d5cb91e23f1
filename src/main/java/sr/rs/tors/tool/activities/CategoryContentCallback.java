/*
 * Turns a loaded SubCategoryResponse into the rows of a CategoryContentActivity: subcategories
 * first, then tourist objects, then schedules. Each row carries its type and the category's map
 * icon. The rows replace the shared ImageTaskHolder.categoryItems list before a new
 * CategoryAdapter is set on the list. Subcategory names fill the spinner, and the name-to-id map
 * lets the activity resolve a choice; the loading view is then hidden and the list shown.
 */
package sr.rs.tors.tool.activities;

import android.view.View;
import android.widget.ArrayAdapter;

import com.a.a.e.JsonModel;
import com.app.core.task.ModelResultListener;

import java.util.ArrayList;
import java.util.HashMap;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.adapter.category.CategoryAdapter;
import sr.rs.tors.tool.enums.ItemType;
import sr.rs.tors.tool.model.CategoryItem;
import sr.rs.tors.tool.model.SubCategoryResponse;
import sr.rs.tors.tool.model.data.Schedule;
import sr.rs.tors.tool.model.data.SubCategory;
import sr.rs.tors.tool.model.data.TouristObject;
import sr.rs.tors.tool.util.ImageTaskHolder;

/**
 * Lists a category's subcategories, then its objects, then its schedules, and puts the
 * subcategories in the navigation spinner, whose choice loads that subcategory.
 */
class CategoryContentCallback implements ModelResultListener {

	final CategoryContentActivity activity;

	CategoryContentCallback(CategoryContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSingleSuccess(JsonModel model) {
		// The cast assumes the fetch was made for SubCategoryResponse; any other model type throws
		// ClassCastException.
		showContent((SubCategoryResponse) model);
	}

	/**
	 * A failed load is shown by ModelFetchTask's retry message.
	 */
	@Override
	public void onError(String message) {
	}

	public void showContent(SubCategoryResponse response) {
		ArrayList<CategoryItem> items = new ArrayList<CategoryItem>();
		ArrayList<String> names = new ArrayList<String>();
		// A fresh map on each response, so ids from an earlier load do not linger.
		activity.subCategoryIds = new HashMap();
		for (SubCategory subCategory : response.subCategories) {
			CategoryItem item = new CategoryItem();
			item.id = subCategory.id;
			item.title = subCategory.name;
			item.description = subCategory.description;
			item.icon = subCategory.iconUrl;
			item.type = ItemType.SubCategory;
			item.mapIconUrl = activity.mapIconUrl;
			items.add(item);
			names.add(subCategory.name);
			// Keyed by name: two subcategories with the same name keep only the later id, though
			// both still appear in the list and the spinner.
			activity.subCategoryIds.put(subCategory.name, subCategory.id);
		}
		// Objects carry a short description and a main image in place of an icon.
		for (TouristObject object : response.objects) {
			CategoryItem item = new CategoryItem();
			item.id = object.id;
			item.title = object.name;
			item.description = object.description;
			item.shortDescription = object.shortDescription;
			item.image = object.mainImageUrl;
			item.type = ItemType.TouristObject;
			item.mapIconUrl = activity.mapIconUrl;
			items.add(item);
		}
		// Schedules get no icon or image, only a title and a description.
		for (Schedule schedule : response.schedules) {
			CategoryItem item = new CategoryItem();
			item.id = schedule.id;
			item.title = schedule.name;
			item.description = schedule.description;
			item.type = ItemType.Schedule;
			item.mapIconUrl = activity.mapIconUrl;
			items.add(item);
		}
		// The shared list is filled before the adapter is created and set on the list.
		ImageTaskHolder.categoryItems.replaceWith(items);
		activity.adapter = new CategoryAdapter(activity);
		activity.contentList.setAdapter(activity.adapter);
		// With no subcategories the spinner gets no adapter and keeps its earlier visibility.
		if (names.size() > 0) {
			activity.navigationSpinner.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, names));
			// Selected before the listener is set, so only a choice of the user loads a subcategory
			activity.navigationSpinner.setSelection(0, false);
			activity.navigationSpinner.setOnItemSelectedListener(activity);
			activity.navigationSpinner.setVisibility(View.VISIBLE);
		}
		// The loading layout is made INVISIBLE rather than GONE, so it keeps its place in the
		// layout.
		activity.rootLayout.findViewById(R.id.category_content_loading_layout).setVisibility(View.INVISIBLE);
		activity.contentList.setVisibility(View.VISIBLE);
	}
}
