/*
 * Keeps the running Application in a static field set in onCreate, so helpers such as DeviceUtils
 * and WallpaperHelper can reach a Context without one being passed in.
 */
package com.mivorio.dev672710.app696790;

import android.app.Application;

/**
 * The app's Application, kept so that code with no Context of its own can reach resources.
 */
public class MivorioApplication extends Application {

    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        // Null until onCreate has run; content providers, for instance, are created before the
        // Application's onCreate.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

}
