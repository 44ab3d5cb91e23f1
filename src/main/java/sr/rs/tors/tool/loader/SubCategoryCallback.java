/*
 * Handles one sub-category's objects response for SubCategoryLoader. It sets the progress maximum
 * to the object count and starts a TouristLoader over the objects with code 0, reporting back to
 * the SubCategoryLoader.
 */
package sr.rs.tors.tool.loader;

import com.a.a.e.JsonModel;
import com.app.core.task.ModelResultListener;

import sr.rs.tors.tool.model.ObjectsResponse;

class SubCategoryCallback implements ModelResultListener {
    final SubCategoryLoader owner;

    SubCategoryCallback(SubCategoryLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onSingleSuccess(JsonModel item) {
        onSubCategory((ObjectsResponse) item);
    }

    @Override
    public void onError(String message) {
        // The error bypasses the owner's handler and goes straight to the owner's parent, with the
        // owner's request code.
        owner.listener.onPartFailed(owner.requestCode, message);
    }

    public void onSubCategory(ObjectsResponse data) {
        owner.progress.setMax(data.objects.length);
        if (this.owner.activity != null) {
            owner.touristLoader = new TouristLoader(data.objects, owner.progress, owner, owner.activity, 0);
        } else {
            owner.touristLoader = new TouristLoader(data.objects, owner.progress, owner, owner.context, 0);
        }
        owner.touristLoader.load();
    }
}
