/*
 * Handles one category's sub-category response for PageLoader by splitting it into two loaders
 * that run in parallel. One is a SubCategoryLoader over the sub-categories with code 0. The other
 * is a TouristLoader over the response's objects with code 1. Both report back to the PageLoader.
 */
package sr.rs.tors.tool.loader;

import com.a.a.e.JsonModel;
import com.app.core.task.ModelResultListener;

import sr.rs.tors.tool.model.SubCategoryResponse;

class PageLoaderCallback implements ModelResultListener {
    final PageLoader owner;

    PageLoaderCallback(PageLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onSingleSuccess(JsonModel item) {
        onMainContent((SubCategoryResponse) item);
    }

    @Override
    public void onError(String message) {
        owner.listener.onPartFailed(owner.requestCode, message);
    }

    public void onMainContent(SubCategoryResponse data) {
        owner.progress.setMax(data.subCategories.length);
        if (this.owner.activity != null) {
            owner.subCategoryLoader = new SubCategoryLoader(data.subCategories, owner.progress, owner, owner.activity, 0);
        } else {
            owner.subCategoryLoader = new SubCategoryLoader(data.subCategories, owner.progress, owner, owner.context, 0);
        }
        // Started before the tourist loader is built. If its list is empty, it reports done at
        // once, PageLoader only sets firstDone, and it keeps waiting for part 1.
        owner.subCategoryLoader.load();
        owner.progress.setMax(data.objects.length);
        if (this.owner.activity != null) {
            owner.touristLoader = new TouristLoader(data.objects, owner.progress, owner, owner.activity, 1);
        } else {
            owner.touristLoader = new TouristLoader(data.objects, owner.progress, owner, owner.context, 1);
        }
        owner.touristLoader.load();
    }
}
