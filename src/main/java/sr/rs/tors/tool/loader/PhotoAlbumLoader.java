/*
 * Starts one album fetch per photo id, with PhotoAlbumCallback handling each result, and reports
 * to its listener while doing so.
 */
package sr.rs.tors.tool.loader;

import android.content.Context;

import com.a.a.b.ReplaceableList;
import com.app.core.task.ModelFetchTask;

import java.util.Iterator;

import sr.rs.tors.tool.enums.ApiEndpoint;
import sr.rs.tors.tool.model.thumb.PhotoId;
import sr.rs.tors.tool.model.photo.Photo;
import sr.rs.tors.tool.util.UiUtils;

public class PhotoAlbumLoader {
    LoadListener listener;
    ReplaceableList items = new ReplaceableList();
    ProgressListener progress;
    Context context;
    int requestCode;

    public PhotoAlbumLoader(PhotoId[] items, LoadListener listener, ProgressListener progress, Context context, int requestCode) {
        this.context = context;
        this.items.replaceWith(items);
        this.listener = listener;
        this.progress = progress;
        this.requestCode = requestCode;
    }

    public void load() {
        if (items.size() > 0) {
            Iterator it = items.iterator();
            while (it.hasNext()) {
                PhotoId photoId = (PhotoId) it.next();
                new ModelFetchTask(context, Photo.class, UiUtils.getString(ApiEndpoint.PhotoAlbum, photoId.id), true)
                        .executeWithArrayListener(new PhotoAlbumCallback(this));
                // Ready is sent once per id, right after that id's fetch starts, not when the
                // album arrives.
                listener.onPartReady(requestCode);
            }
            // Done is sent without waiting for the album callbacks, so the owning TouristLoader
            // can move on while album fetches may still be pending. With 3 ids, the listener hears
            // 3 ready calls and then 1 done.
            listener.onPartDone(requestCode);
        } else {
            listener.onPartDone(requestCode);
        }
    }
}
