/*
 * Turns a loaded objects response into one list for SubCategoryContentActivity. Tourist objects
 * and schedules both become CategoryItem rows, which are stored in the shared contentItems holder.
 * The rows are shown through a new adapter, and the loading layout is hidden.
 */
package sr.rs.tors.tool.activities;

import android.view.View;

import com.app.core.task.ModelResultListener;
import com.a.a.e.JsonModel;

import java.util.ArrayList;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.enums.ItemType;
import sr.rs.tors.tool.model.CategoryItem;
import sr.rs.tors.tool.model.ObjectsResponse;
import sr.rs.tors.tool.model.data.Schedule;
import sr.rs.tors.tool.model.data.TouristObject;
import sr.rs.tors.tool.category.adapter.CategoryContentAdapter;
import sr.rs.tors.tool.util.ImageTaskHolder;

class SubCategoryResultCallback implements ModelResultListener {
    final SubCategoryContentActivity activity;

    SubCategoryResultCallback(SubCategoryContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleSuccess(JsonModel result) {
        // The cast expects an ObjectsResponse; any other model type throws ClassCastException.
        ObjectsResponse response = (ObjectsResponse) result;
        populateSubCategories(response);
    }

    @Override
    public void onError(String errorMessage) {
    }

    public void populateSubCategories(ObjectsResponse response) {
        ArrayList<CategoryItem> items = new ArrayList<CategoryItem>();
        // Tourist objects come first and bring an address, an image and a description. Every row
        // takes the activity's current category.
        for (TouristObject object : response.objects) {
            CategoryItem item = new CategoryItem();

            item.id = object.id;
            item.location = object.address;
            item.title = object.name;
            item.description = object.description;
            item.image = object.mainImageUrl;
            item.type = ItemType.TouristObject;
            item.category = activity.category;
            items.add(item);
        }

        // Schedule rows set no location or image, so those fields keep their CategoryItem
        // defaults. The Schedule type is what tells these rows apart from tourist objects.
        for (Schedule object : response.schedules) {
            CategoryItem item = new CategoryItem();

            item.title = object.name;
            item.description = object.description;
            item.id = object.id;
            item.type = ItemType.Schedule;
            item.category = activity.category;
            items.add(item);
        }

        // The holder is filled before the adapter is created, and the list is made visible only
        // after the adapter is set. onError is empty, so on failure the loading layout stays.
        ImageTaskHolder.contentItems.replaceWith(items);
        activity.adapter = new CategoryContentAdapter(activity);
        activity.listView.setAdapter(activity.adapter);
        activity.rootView.findViewById(R.id.category_content_loading_layout).setVisibility(View.INVISIBLE);
        activity.listView.setVisibility(View.VISIBLE);
    }


}
