/*
 * Single place where screens start: both the dashboard's taps and AndromoActivity's Up call open.
 */
package com.fentanex.heart.wallpapers;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the app's screens.
 */
public final class Navigator {

    private Navigator() {
    }

    public static void open(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
