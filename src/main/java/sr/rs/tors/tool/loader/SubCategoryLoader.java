/*
 * Walks a list of sub-categories. For the sub-category at index, it starts a cached icon download
 * and fetches its objects; SubCategoryCallback then runs a TouristLoader over them. Each ready
 * call from the tourist loader reloads that loader. Its done call advances index, then either asks
 * the parent to reload this loader or, after the last sub-category, reports done.
 */
package sr.rs.tors.tool.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.a.a.b.ReplaceableList;
import com.app.core.task.CachedImageLoader;
import com.app.core.task.ModelFetchTask;

import sr.rs.tors.tool.enums.ApiEndpoint;
import sr.rs.tors.tool.model.ObjectsResponse;
import sr.rs.tors.tool.model.data.SubCategory;
import sr.rs.tors.tool.util.UiUtils;

public class SubCategoryLoader implements LoadListener {
    ProgressListener progress;
    TouristLoader touristLoader;
    boolean cancelled = false;
    ReplaceableList items = new ReplaceableList();
    LoadListener listener;
    int requestCode;
    int index = 0;
    Context context;
    FragmentActivity activity;

    public SubCategoryLoader(SubCategory[] items, ProgressListener progress, LoadListener listener, Context context, int requestCode) {
        this.progress = progress;
        this.requestCode = requestCode;
        this.listener = listener;
        this.context = context;
        this.items.replaceWith(items);
    }

    public SubCategoryLoader(SubCategory[] items, ProgressListener progress, LoadListener listener, FragmentActivity activity, int requestCode) {
        this.progress = progress;
        this.requestCode = requestCode;
        this.listener = listener;
        this.activity = activity;
        this.context = activity;
        this.items.replaceWith(items);
    }

    public boolean load() {
        // The icon download uses context even when an activity was supplied; in that case context
        // holds the activity.
        if (items.size() > 0) {
            (new CachedImageLoader(context, ((SubCategory) items.get(index)).iconUrl, null)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
            new ModelFetchTask(context, ObjectsResponse.class, UiUtils.getString(ApiEndpoint.SubCategory, ((SubCategory) items.get(index)).id), true)
                    .executeWithSingleListener(new SubCategoryCallback(this));
        } else {
            listener.onPartDone(requestCode);
        }
        // Returns true on both paths, including the empty one.
        return true;
    }

    @Override
    public void onPartReady(int partNumber) {
        // partNumber is not checked, because the only child, the TouristLoader, uses code 0.
        if (!cancelled) {
            progress.advance(1);
            progress.showDialog("", "", false);
            touristLoader.load();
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
            // Example with 3 sub-categories: the first two completions make index 1 and then 2,
            // and each asks the parent (PageLoader, as part 0) to reload. The third makes index 3
            // and reports done.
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
