/*
 * Builds a CachedImageLoader from an activity, a URL and a target ImageView, and overrides
 * onPreExecute with an empty body.
 */
package sr.rs.tors.tool.util;

import android.app.Activity;
import android.widget.ImageView;

import com.app.core.task.CachedImageLoader;

public class ImageLoadTask extends CachedImageLoader {
    public ImageLoadTask(Activity context, String url, ImageView imageView,
                         int displayWidth) {
        super(context, url, imageView);
    }

    /**
     * The body is empty and has no super call, so the base class's onPreExecute logic does not
     * run.
     */
    @Override
    protected void onPreExecute() {
    }
}
