/*
 * Stand-in for the ad service, which is not rebuilt: it loads no ad and leaves the ad slot empty.
 */
package com.fentanex.heart.wallpapers;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdManager {

    private AdManager() {
    }

    public static void loadAd(Activity activity, LinearLayout adLayout) {
    }
}
