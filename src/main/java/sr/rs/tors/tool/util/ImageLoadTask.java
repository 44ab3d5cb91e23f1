package sr.rs.tors.tool.util;

import android.app.Activity;
import android.widget.ImageView;

import com.imageloader.core.task.ImageTask;

public class ImageLoadTask extends ImageTask {
    public ImageLoadTask(Activity context, String url, ImageView imageView,
                         int displayWidth) {
        super(context, url, imageView, displayWidth);
    }

    /**
     * Left empty, so the superclass's pre-execute step does not run.
     */
    @Override
    protected void onPreExecute() {
    }
}
