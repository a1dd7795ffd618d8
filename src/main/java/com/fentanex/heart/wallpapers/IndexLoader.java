/*
 * Static lookup of an activity's position extra.
 */
package com.fentanex.heart.wallpapers;

import android.app.Activity;
import android.content.Context;

/**
 * Reads the position a screen was opened at: the "index_position" extra of its intent, 0 when
 * it has none.
 */
public final class IndexLoader {

    private IndexLoader() {
    }

    public static int getIndex(Context context) {
        // The cast needs an Activity context; with no extra, the first entry, 0, is used.
        return ((Activity) context).getIntent().getIntExtra("index_position", 0);
    }
}
