/*
 * Base activity for the app's screens. onCreate has the subclass build its content before the
 * action bar is set up, and the Up arrow shows only when isParentReachable returns true.
 * onOptionsItemSelected checks that same hook, so a screen without the arrow never handles home.
 * Subclasses pick their Up path by overriding isParentReachable and isDetailActivity, both false
 * here.
 */
package com.fentanex.heart.wallpapers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import java.util.Arrays;

/**
 * Base of the app's screens: an action bar activity whose onCreate sets the subclass's content
 * view, and whose Up goes back to the dashboard, or from a detail screen to the screen before.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Tells which features are on: those listed in R.array.enabled_features.
     */
    public static class FeatureChecker {
        /**
         * Reads the array on every call; the match is exact and case-sensitive, and an unlisted
         * feature gives false.
         */
        public boolean isEnabled(Context context, String feature) {
            return Arrays.asList(context.getResources().getStringArray(R.array.enabled_features)).contains(feature);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is handled only for screens that show the Up arrow; otherwise the press goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            // CLEAR_TOP reuses a dashboard already in the task and drops the screens above it. A
            // detail screen skips this, so finishing returns to the screen that opened it.
            if (!isDetailActivity()) {
                Navigator.open(this, new Intent(this, Dashboard.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Sets the screen's content view; called from onCreate. */
    protected abstract void setContentView();

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    protected boolean isParentReachable() {
        return false;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    protected String getActivityTitleForAnalytics() {
        return String.valueOf(getTitle());
    }

    protected String getActivityTypeForAnalytics() {
        return getClass().getSimpleName();
    }

    public String[] getParentClassNamesArray() {
        return new String[0];
    }

    /** Called when an ad may load after the screen is up; there is nothing to load here. */
    public void onDelayedAdLoad() {
    }
}
