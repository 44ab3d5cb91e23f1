/*
 * Image loader task that keeps decoded bitmaps on disk. The background step first looks in the
 * cache directory for a PNG named from the inherited imageKey and decodes it if present. Otherwise
 * it decodes from the URL at the size toPixels gives for 110 and writes the result there. The
 * splash logo is the placeholder. doInBackground is routed through this cached path, so every run
 * checks the disk first.
 */
package com.app.core.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import sr.rs.tors.tool.util.UiUtils;

import sr.rs.tors.samac.R;

public class CachedImageLoader extends ImageLoaderTask {

    public CachedImageLoader(Context activity, String url, ImageView bmImage) {
        super(activity, url, bmImage);
    }

    public CachedImageLoader(FragmentActivity activity, String url, ImageView container) {
        super(activity, url, container);
    }

    @Override
    protected int getPlaceholderResId() {
        return R.drawable.samac_splash_logo;
    }

    @Override
    public Bitmap decodeBitmap(String url) {
        int ppi = UiUtils.toPixels(this.context, 110);
        return loadBitmap(url, ppi, ppi);
    }

    @Override
    protected Object fetchBitmapInBackground(Void... params) {
        Bitmap img = null;
        // Without a context there is no cache directory, so the result stays null.
        if (context != null) {
            // Bitmaps are cached as PNG files in the cache directory
            File dest = new File( context.getCacheDir(), "image_" + this.imageKey + ".png");
            if (dest.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                img = BitmapFactory.decodeFile(dest.getAbsolutePath(), options);
            } else {
                try {
                    img = decodeBitmap(url);
                    dest.getParentFile().mkdirs();
                    dest.createNewFile();
                    FileOutputStream out = new FileOutputStream(dest);
                    img.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    // Any failure yields null, even if decoding itself succeeded, such as a null
                    // bitmap from decodeBitmap or a failed file write.
                    img = null;
                }
            }
        }
        return img;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchBitmapInBackground();
    }
}
