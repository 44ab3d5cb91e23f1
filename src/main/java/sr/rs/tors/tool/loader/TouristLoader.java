/*
 * Walks a list of tourist objects, fetching the details of the object at index.
 * TouristLoaderCallback caches that object's images and runs a PhotoAlbumLoader for its albums.
 * When the album loader is done, index advances and the parent is asked to reload this loader, or
 * done is reported after the last object.
 */
package sr.rs.tors.tool.loader;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.a.a.b.ReplaceableList;
import com.app.core.task.ModelFetchTask;

import sr.rs.tors.tool.enums.ApiEndpoint;
import sr.rs.tors.tool.model.data.TouristObject;
import sr.rs.tors.tool.util.UiUtils;

public class TouristLoader implements LoadListener {
    ProgressListener progress;
    LoadListener listener;
    int requestCode;
    PhotoAlbumLoader albumLoader;
    ReplaceableList items = new ReplaceableList();
    /**
     * Defaults to false. The first failure sets it.
     */
    boolean cancelled;
    int index = 0;
    Context context;
    FragmentActivity activity;

    public TouristLoader(TouristObject[] items, ProgressListener progress, LoadListener listener, Context context, int requestCode) {
        this.progress = progress;
        this.listener = listener;
        this.requestCode = requestCode;
        this.context = context;
        this.items.replaceWith(items);
    }

    public TouristLoader(TouristObject[] items, ProgressListener progress, LoadListener listener, FragmentActivity activity, int requestCode) {
        this.progress = progress;
        this.listener = listener;
        this.requestCode = requestCode;
        this.activity = activity;
        this.context = activity;
        this.items.replaceWith(items);
    }

    public boolean load() {
        if (items.size() > 0) {
            new ModelFetchTask(context, TouristObject.class, UiUtils.getString(ApiEndpoint.TouristObject, ((TouristObject) items.get(index)).id), true)
                    .executeWithSingleListener(new TouristLoaderCallback(this));
        } else {
            listener.onPartDone(requestCode);
        }
        // Always true, even when the list is empty.
        return true;
    }

    @Override
    public void onPartReady(int partNumber) {
        if (!cancelled) {
            // PhotoAlbumLoader sends a ready call once per album. Only the dialog is refreshed
            // here, because that loader starts all album fetches itself.
            progress.showDialog("", "", false);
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
            index++;
            // Unlike the other loaders, progress is not advanced here. The parent advances it when
            // it reloads this loader.
            if (index < items.size()) {
                progress.showDialog("", "", false);
                listener.onPartReady(requestCode);
            } else {
                listener.onPartDone(requestCode);
            }
        }
    }
}
