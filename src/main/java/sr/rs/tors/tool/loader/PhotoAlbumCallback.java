package sr.rs.tors.tool.loader;

import android.os.AsyncTask;

import com.datafetch.core.task.ImageDownloader;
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
        // Goes to the TouristLoader, which marks itself cancelled and passes the failure up.
        owner.listener.onPartFailed(owner.requestCode, message);
    }

    @Override
    public void onSuccess(ArrayList data) {
        // Each photo queues its full image. When thumbs are present, it also queues the small,
        // medium and large thumbnails.
        for (Photo photo : (ArrayList<Photo>) data) {
            (new ImageDownloader(owner.context, photo.url, null)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
            if (photo.thumbs != null) {
                (new ImageDownloader(owner.context, photo.thumbs.smallUrl, null)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
                (new ImageDownloader(owner.context, photo.thumbs.mediumUrl, null)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
                (new ImageDownloader(owner.context, photo.thumbs.largeUrl, null)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
            }
        }
    }
}
