/*
 * One process-wide cache shared by every thumbnail loader: loadBitmap reads it, and
 * ThumbnailLoader fills it from its background thread.
 */
package com.fentanex.heart.wallpapers;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * The thumbnails decoded so far, by asset path, the most recently used kept.
 */
public final class ImageCache {

    private static ImageCache instance;

    /**
     * LruCache's default size counts entries, so this holds 100 thumbnails whatever their byte
     * size.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<>(100);

    private ImageCache() {
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * Returns the cached thumbnail of the path, or starts the loader, which caches it, and returns
     * null.
     */
    public BitmapDrawable loadBitmap(String path, ThumbnailLoader loader) {
        BitmapDrawable image = cache.get(path);
        if (image == null) {
            // A miss starts the given loader, and an AsyncTask may run only once, so callers pass
            // a new loader each time.
            loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return image;
    }

    void put(String path, BitmapDrawable image) {
        cache.put(path, image);
    }
}
