/*
 * Checks that the launcher intent opens the dashboard with its app title and its list of entries.
 */
package com.fentanex.heart.wallpapers;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void launcherOpensTheDashboardListingEveryEntry() throws Exception {
        Activity activity = StartApp.launch();
        assertEquals(Dashboard.class, activity.getClass());
        assertEquals("Heart Wallpapers", activity.getTitle().toString());
        ListView list = StartApp.list(activity);
        // Sixteen entries: a gallery at 0 and store links at 1 to 15, which StoreLinkTest walks,
        // so a change to the titles array moves these numbers.
        assertEquals(16, list.getCount());
        assertEquals("Heart Photos", list.getItemAtPosition(0));
        assertEquals("Rate This App", list.getItemAtPosition(1));
        assertEquals("Rainbow Wallpapers", list.getItemAtPosition(15));
    }
}
