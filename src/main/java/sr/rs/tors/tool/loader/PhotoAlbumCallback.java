/*
 * Handles one photo album fetch. For each photo, it starts a cached download of the full image
 * and, when thumbnails are present, of the very small, small and medium thumbnails. All downloads
 * run on AsyncTask's shared thread pool.
 */
package sr.rs.tors.tool.loader;

import android.os.AsyncTask;

import com.app.core.task.CachedImageLoader;
import com.app.core.task.ListResultListener;

import java.util.ArrayList;

import sr.rs.tors.tool.model.photo.Photo;

class PhotoAlbumCallback implements ListResultListener {
    final PhotoAlbumLoader owner;

    PhotoAlbumCallback(PhotoAlbumLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String message) {
        owner.listener.onPartFailed(owner.requestCode, message);
    }

    @Override
    public void onSuccess(ArrayList data) {
        // Example: 2 photos with thumbnails start 8 downloads, and a photo without thumbnails
        // starts 1. On success, no listener is told.
        for (Photo photo : (ArrayList<Photo>) data) {
            (new CachedImageLoader(owner.context, photo.url, null)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
            if (photo.thumbs != null) {
                (new CachedImageLoader(owner.context, photo.thumbs.verySmall, null)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
                (new CachedImageLoader(owner.context, photo.thumbs.small, null)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
                (new CachedImageLoader(owner.context, photo.thumbs.medium, null)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
            }
        }
    }
}
