/*
 * Keeps the one application object in a static field from onCreate on; getInstance returns null
 * before that runs.
 */
package com.fentanex.heart.wallpapers;

import android.app.Application;

/**
 * The application. getInstance() hands it to code that has no context of its own, such as
 * FileAssetProvider's error messages.
 */
public class AndromoApplication extends Application {

    private static AndromoApplication instance;

    public static AndromoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
