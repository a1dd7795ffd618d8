/*
 * Classifies the device from Build fields and turns store sublinks into app ids, web pages and
 * view intents; only openIntent touches the system.
 */
package com.fentanex.heart.wallpapers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * What the device is, and opening store links on it.
 */
public final class DeviceChecks {

    private DeviceChecks() {
    }

    public static boolean isAmazonDevice() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Android on Chrome OS names its device "..._cheets" (or "cheets_..."). */
    public static boolean isChromebook() {
        // String.matches must cover the whole name: eve_cheets matches, a bare cheets does not.
        return Build.DEVICE != null && Build.DEVICE.matches(".+_cheets|cheets_.+");
    }

    /** Amazon's Fire devices keep their own wallpaper, which apps cannot set. */
    public static boolean isWallpaperBlocked() {
        return isAmazonDevice();
    }

    /** The app id that a "details?id=..." sublink names; "" for any other sublink. */
    public static String extractAppId(String sublink) {
        // Prefixing the market scheme lets Uri parse the query: details?id=a.b gives a.b, while
        // details? without an id, or developer?id=x, gives the empty string.
        String id = sublink.startsWith("details?") ? Uri.parse("market://" + sublink).getQueryParameter("id") : null;
        return id == null ? "" : id;
    }

    /** The store's web page of a sublink, which a Chromebook opens; "" for an empty sublink. */
    public static String resolveLink(Context context, String sublink) {
        if (sublink.length() == 0) return "";
        // Details, developer and dev sublinks get an apps/ segment in front. Others, such as
        // search?q=..., follow the store prefix directly.
        boolean app = sublink.startsWith("details?") || sublink.startsWith("developer?") || sublink.startsWith("dev?");
        return "https://play.google.com/store/" + (app ? "apps/" : "") + sublink;
    }

    /** Views the uri, or the fallback where no app takes it. */
    public static void openIntent(Context context, String uri, String fallbackUrl) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // If the fallback has no handler either, this second ActivityNotFoundException reaches
            // the caller. NEW_TASK lets a non-activity context start either intent.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
