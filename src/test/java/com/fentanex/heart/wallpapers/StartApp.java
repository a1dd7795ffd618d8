/*
 * Resolves the launcher activity the way the device launcher would, so the tests follow the
 * manifest instead of naming Dashboard. It also offers a helper that pulls the list out of a
 * screen's content.
 */
package com.fentanex.heart.wallpapers;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, for the README's start command: launches the activity
 * that the manifest's MAIN/LAUNCHER intent names and prints the title and the entries it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Starts the activity that the launcher intent names, as the launcher does. */
    static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the manifest names a non-activity; setup drives
        // the activity through its lifecycle to a resumed, visible state.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** The list that a screen shows as its content. */
    static ListView list(Activity activity) {
        // Holds only for screens whose content view is a bare ListView, as the dashboard's is.
        return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        System.out.println(activity.getTitle());
        ListView list = list(activity);
        for (int i = 0; i < list.getCount(); i++) {
            // Prints each entry indented by two spaces under the title, such as Heart Photos below
            // Heart Wallpapers.
            System.out.println("  " + list.getItemAtPosition(i));
        }
    }
}
