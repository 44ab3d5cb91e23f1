/*
 * Handles one tourist object's details for TouristLoader. It starts cached downloads of the main
 * image and, when present, its three thumbnail sizes. Then it runs a PhotoAlbumLoader over the
 * object's photo albums with the TouristLoader as listener.
 */
package sr.rs.tors.tool.loader;

import android.os.AsyncTask;

import com.a.a.e.JsonModel;
import com.app.core.task.CachedImageLoader;
import com.app.core.task.ModelResultListener;

import sr.rs.tors.tool.model.data.TouristObject;

class TouristLoaderCallback implements ModelResultListener {
    final TouristLoader owner;

    TouristLoaderCallback(TouristLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onSingleSuccess(JsonModel item) {
        onTourist((TouristObject) item);
    }

    @Override
    public void onError(String message) {
        // The error skips the owner and goes to the owner's parent, with the owner's request code.
        owner.listener.onPartFailed(owner.requestCode, message);
    }

    public void onTourist(TouristObject touristObject) {
        (new CachedImageLoader(owner.context, touristObject.mainImageUrl, null)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
        if (touristObject.mainImageThumbs != null) {
            (new CachedImageLoader(owner.context, touristObject.mainImageThumbs.verySmall, null)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
            (new CachedImageLoader(owner.context, touristObject.mainImageThumbs.small, null)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
            (new CachedImageLoader(owner.context, touristObject.mainImageThumbs.medium, null)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
        }
        // The context is passed even when the owner was built from an activity, in which case
        // context holds the activity.
        owner.albumLoader = new PhotoAlbumLoader(touristObject.photoAlbums, owner, owner.progress, owner.context, 0);
        // The album loader reports ready and done during this call. So the TouristLoader may
        // advance and start the next object's fetch before onTourist returns.
        owner.albumLoader.load();
    }
}
