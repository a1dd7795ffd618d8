/*
 * Taps the dashboard's store-link entries and checks which link each one views: on an ordinary
 * device, without a store app, on an Amazon device, and on a Chromebook.
 */
package com.fentanex.heart.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreLinkTest {

    Activity dashboard;

    @Before
    public void launch() throws Exception {
        dashboard = StartApp.launch();
    }

    /** Taps the dashboard entry and returns the link it viewed, or null. */
    String tap(int entry) {
        // Position and id are both the entry number; the dashboard's listener uses only the
        // position.
        StartApp.list(dashboard).performItemClick(null, entry, entry);
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        // Null means the tap started nothing, as when an Amazon device finds no app id.
        if (intent == null) return null;
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    String sublink(int entry) {
        String name = dashboard.getResources().getStringArray(R.array.activity_000_classes)[entry];
        // Each entry's sublink is the string resource named after its class plus _sublink.
        return dashboard.getString(dashboard.getResources().getIdentifier(name + "_sublink", "string", dashboard.getPackageName()));
    }

    @Test
    public void eachStoreEntryViewsItsOwnSublinkInTheStore() {
        for (int entry = 1; entry < 16; entry++) {
            // On a default device, each entry views the market scheme with its own sublink.
            assertEquals("market://" + sublink(entry), tap(entry));
        }
    }

    @Test
    public void withoutAStoreAppTheWebPageOpens() {
        ComponentName browser = new ComponentName("com.example.browser", "Browser");
        shadowOf(dashboard.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(dashboard.getPackageManager()).addIntentFilterForActivity(browser, web);
        // Only the fake browser handles web links, and with activities checked the market link
        // finds no handler, so the web fallback opens.
        shadowOf(dashboard.getApplication()).checkActivities(true);

        assertEquals("http://play.google.com/store/apps/details?id=com.fentanex.heart.wallpapers", tap(1));
        assertEquals("http://play.google.com/store/apps/developer?id=Example+Wallpaper+Studio", tap(2));
        // Entries 1 to 4 cover the details, developer, dev and search forms of sublink.
        assertEquals("https://play.google.com/store/apps/dev?id=5700313618786177705", tap(3));
        assertEquals("http://play.google.com/store/search?q=heart+wallpapers&c=apps", tap(4));
    }

    @Test
    public void amazonDevicesOpenTheAmazonStoreOrSayThereIsNoAppId() {
        ShadowBuild.setManufacturer("Amazon");
        assertEquals("amzn://apps/com.example.wallpapers.rose", tap(5));
        // Entry 2 is a developer link, for which extractAppId gives no id, so nothing starts and a
        // toast explains.
        assertNull(tap(2));
        assertEquals(dashboard.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chromebooksOpenTheResolvedWebPage() {
        ShadowBuild.setDevice("eve_cheets");
        // eve_cheets makes isChromebook true, so entry 5 opens resolveLink's web page with the
        // apps segment.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.wallpapers.rose", tap(5));
    }
}
