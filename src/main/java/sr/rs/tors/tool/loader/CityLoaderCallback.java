/*
 * Handles the city categories response for CityLoader. It records the category count on the owner,
 * sets the progress maximum to 1, and starts a PageLoader over the categories with the CityLoader
 * as its listener.
 */
package sr.rs.tors.tool.loader;

import com.a.a.e.JsonModel;
import com.app.core.task.ModelResultListener;

import sr.rs.tors.tool.model.CategoriesResponse;

class CityLoaderCallback implements ModelResultListener {
    final CityLoader owner;

    CityLoaderCallback(CityLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onSingleSuccess(JsonModel item) {
        onCityData((CategoriesResponse) item);
    }

    @Override
    public void onError(String message) {
        // The error skips the owner's own handler and goes straight to the owner's parent, with
        // the owner's request code.
        owner.listener.onPartFailed(owner.requestCode, message);
    }

    public void onCityData(CategoriesResponse data) {
        owner.categoryCount = data.categories.length;
        owner.progress.setMax(1);
        if (this.owner.activity != null) {
            owner.pageLoader = new PageLoader(data.categories, owner.progress, owner, owner.activity, 0);
        } else {
            owner.pageLoader = new PageLoader(data.categories, owner.progress, owner, owner.context, 0);
        }
        owner.pageLoader.load();
    }
}
