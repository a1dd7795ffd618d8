/*
 * Opens a store page for the sublink held in the Market40454_sublink string resource, choosing the
 * store by device. Amazon devices use an id taken from the sublink, Chromebooks use one resolved
 * URL, and every other device gets a market URI plus a Play web URL.
 */
package com.fentanex.heart.wallpapers;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class Market40454 {

    public void runIntent(Context context) {

        Context appcontext = context.getApplicationContext();
        Resources resources = appcontext.getResources();
        String sublink = resources.getString(R.string.Market40454_sublink);
        // Amazon is checked first, so a device that passes both checks takes this branch. An empty
        // id shows a toast and opens nothing.
        if (DeviceChecks.isAmazonDevice()) {
            String amzid = DeviceChecks.extractAppId(sublink);
            if (amzid.length() > 0) {
                DeviceChecks.openIntent(context, "amzn://apps/" + amzid, "http://www.amazon.com/gp/mas/dl/" + amzid);
            } else {
                // can't find a link to market
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        } else if (DeviceChecks.isChromebook()) {
            String androidDetailUrl = DeviceChecks.resolveLink(context, sublink);

            // A null or empty URL ends the call silently, with no toast.
            if (androidDetailUrl != null && !androidDetailUrl.equals("")) {
                DeviceChecks.openIntent(context, androidDetailUrl, androidDetailUrl);
            }
        } else {
            String suburl;
            if (sublink.startsWith("details?") || sublink.startsWith("developer?")) {
                suburl = "http://play.google.com/store/apps/" + sublink;
            } else if (sublink.startsWith("dev?")) {
                suburl = "https://play.google.com/store/apps/" + sublink;
            } else {
                suburl = "http://play.google.com/store/" + sublink;
            }
            DeviceChecks.openIntent(context, "market://" + sublink, suburl);

        }

    }
}
