/*
 * Image loader task for activity screens: it shows the list item placeholder and decodes the image
 * at the size UiUtils.toPixels gives for 200, used for both width and height.
 */
package com.app.core.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import sr.rs.tors.tool.util.UiUtils;

import sr.rs.tors.samac.R;

public class ActivityImageLoader extends ImageLoaderTask {

    public ActivityImageLoader(Activity activity, String url, ImageView bmImage) {
        super(activity, url, bmImage);
    }

    @Override
    protected int getPlaceholderResId() {
        return R.drawable.list_item_image_placeholder;
    }

    @Override
    public Bitmap decodeBitmap(String url) {
        int ppi = UiUtils.toPixels(this.context, 200);
        return loadBitmap(url, ppi, ppi);
    }
}
