/*
 * Static checks and launchers for the wallpaper fallbacks. hasAlternative goes through
 * AndromoApplication, so it needs the application's onCreate to have run.
 */
package com.fentanex.heart.wallpapers;

import android.app.Activity;
import android.content.Intent;

/**
 * The ways to set a wallpaper besides streaming it in: the "Set as" chooser, and the system's own
 * wallpaper picker as the alternative.
 */
public final class WallpaperSupport {

    private WallpaperSupport() {
    }

    /** Whether a device before Gingerbread should use the chooser too; none does. */
    public static boolean prefersChooser() {
        return false;
    }

    /** Whether the system's wallpaper picker is there. */
    public static boolean hasAlternative() {
        return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(AndromoApplication.getInstance().getPackageManager()) != null;
    }

    public static void openAlternative(Activity activity) {
        // Starts without checking; with no picker this throws ActivityNotFoundException, so
        // hasAlternative should be called first.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
