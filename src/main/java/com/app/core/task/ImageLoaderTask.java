package com.app.core.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import com.a.a.f.FileNameEncoder;

/**
 * Loads one image from its URL off the UI thread and shows it in the view, if there is one; the
 * placeholder shows meanwhile. imageKey names the image's cache file.
 */
public abstract class ImageLoaderTask extends AsyncTask {

    protected Context context;
    protected String url;
    protected String imageKey;
    protected ImageView imageView;

    public ImageLoaderTask(Context context, String url, ImageView imageView) {
        this.context = context;
        this.url = url;
        this.imageView = imageView;
        this.imageKey = FileNameEncoder.encode(url);
    }

    protected abstract int getPlaceholderResId();

    public abstract Bitmap decodeBitmap(String url);

    /**
     * Downloads the image and decodes it, halving its size while it stays at least width x height.
     * Throws when the download fails or the data is no image.
     */
    protected Bitmap loadBitmap(String url, int width, int height) {
        try {
            InputStream in = new URL(url).openStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; )
                data.write(buffer, 0, n);
            in.close();
            byte[] bytes = data.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inSampleSize = 1;
            while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height)
                options.inSampleSize *= 2;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            if (bitmap == null)
                throw new IllegalArgumentException("Not an image: " + url);
            return bitmap;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    protected Object fetchBitmapInBackground(Void... params) {
        try {
            return decodeBitmap(url);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPreExecute() {
        if (imageView != null)
            imageView.setImageResource(getPlaceholderResId());
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchBitmapInBackground();
    }

    @Override
    protected void onPostExecute(Object result) {
        if (imageView != null && result != null)
            imageView.setImageBitmap((Bitmap) result);
    }
}
