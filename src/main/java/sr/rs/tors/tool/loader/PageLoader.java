/*
 * Walks a list of categories. For the category at index, it starts a cached download of the
 * category icon and fetches its sub-category response. PageLoaderCallback then starts a
 * SubCategoryLoader reporting as part 0 and a TouristLoader reporting as part 1, and both run at
 * once. A ready call from either child reloads that child for its next item. Only when both
 * children have reported done does index advance and the parent get onPartReady, or onPartDone
 * after the last category.
 */
package sr.rs.tors.tool.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.a.a.b.ReplaceableList;
import com.app.core.task.CachedImageLoader;
import com.app.core.task.ModelFetchTask;

import sr.rs.tors.tool.enums.ApiEndpoint;
import sr.rs.tors.tool.model.SubCategoryResponse;
import sr.rs.tors.tool.model.category.Category;
import sr.rs.tors.tool.util.UiUtils;

public class PageLoader implements LoadListener {
    ProgressListener progress;
    int requestCode;
    LoadListener listener;
    SubCategoryLoader subCategoryLoader;
    TouristLoader touristLoader;
    ReplaceableList items = new ReplaceableList();
    boolean cancelled = false;
    int index = 0;
    Context context;
    FragmentActivity activity;
    /**
     * Completion flags for part 0 and part 1. load clears them for each category.
     */
    boolean firstDone = false, secondDone = false;

    public PageLoader(Category[] items, ProgressListener progress, LoadListener listener, Context context, int requestCode) {
        this.progress = progress;
        this.listener = listener;
        this.requestCode = requestCode;
        this.context = context;
        this.items.replaceWith(items);
    }

    public PageLoader(Category[] items, ProgressListener progress, LoadListener listener, FragmentActivity activity, int requestCode) {
        this.progress = progress;
        this.listener = listener;
        this.requestCode = requestCode;
        this.activity = activity;
        this.context = activity;
        this.items.replaceWith(items);
    }

    public void load() {
        if (items.size() > 0) {
            // Cleared before the fetch so that completions from the previous category do not count
            // toward this one.
            firstDone = false;
            secondDone = false;
            if (activity != null) {
                (new CachedImageLoader(activity, ((Category) items.get(index)).iconUrl, null)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
            } else {
                (new CachedImageLoader(context, ((Category) items.get(index)).iconUrl, null)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
            }
            new ModelFetchTask(context, SubCategoryResponse.class, UiUtils.getString(ApiEndpoint.Categories, ((Category) items.get(index)).id), true)
                    .executeWithSingleListener(new PageLoaderCallback(this));
        } else {
            // An empty category list reports done synchronously.
            listener.onPartDone(requestCode);
        }
    }

    @Override
    public void onPartReady(int partNumber) {
        if (!cancelled) {
            // The part number says which child wants its next item: 0 is the sub-category loader,
            // 1 is the tourist loader.
            switch (partNumber) {
                case 0:
                    progress.advance(1);
                    progress.showDialog("", "", false);
                    subCategoryLoader.load();
                    break;
                case 1:
                    progress.advance(1);
                    progress.showDialog("", "", false);
                    touristLoader.load();
                    break;
            }
        }
    }

    @Override
    public void onPartFailed(int partNumber, String message) {
        cancelled = true;
        listener.onPartFailed(partNumber, message);
    }

    @Override
    public void onPartDone(int partNumber) {
        if (!cancelled) {
            switch (partNumber) {
                case 0:
                    firstDone = true;
                    break;
                case 1:
                    secondDone = true;
                    break;
            }
            // Example with 2 categories: sub-categories finish (firstDone), then objects finish
            // (secondDone), so index becomes 1 and the parent is asked to reload. After both
            // finish again, index is 2 and done is reported upward.
            if (firstDone && secondDone) {
                index++;
                if (index < items.size()) {
                    progress.advance(1);
                    progress.showDialog("", "", false);
                    listener.onPartReady(requestCode);
                } else {
                    listener.onPartDone(requestCode);
                }
            }
        }
    }
}
