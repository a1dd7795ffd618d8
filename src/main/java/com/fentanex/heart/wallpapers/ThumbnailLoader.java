/*
 * doInBackground decodes and caches on a pool thread, and onPostExecute applies the result on the
 * main thread. The view's tag is the hand-off check, so a recycled view that now shows another
 * path keeps its image.
 */
package com.fentanex.heart.wallpapers;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a thumbnail from the assets in the background, caches it, and shows it on its view if
 * the view's tag still names that path.
 */
public class ThumbnailLoader extends AsyncTask<Void, Void, BitmapDrawable> {

    private final ImageView view;
    private final String path;

    public ThumbnailLoader(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... none) {
        Resources resources = view.getContext().getResources();
        try (InputStream in = resources.getAssets().open(path)) {
            BitmapDrawable image = new BitmapDrawable(resources, BitmapFactory.decodeStream(in));
            // Caching before the tag check keeps the work even when the view has moved on, so the
            // next bind of this path hits the cache.
            ImageCache.getInstance(view.getContext()).put(path, image);
            return image;
        } catch (IOException e) {
            // A missing or unreadable asset caches nothing and leaves the view unchanged.
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable image) {
        if (image != null && path.equals(view.getTag())) {
            view.setImageDrawable(image);
        }
    }
}
