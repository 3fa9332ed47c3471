/*
 * Keeps a static application Context, set in onCreate, for code that has none of its own. Posts a
 * ChangeLanguageEvent when a configuration change brings a different locale.
 */
package com.jalrazo.photogrid.photocollagemaker;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import language.ChangeLanguageEvent;

public class PhotoCollageMakerApplication extends Application {
    private static Context appContext;
    private Locale locale;

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppContext returns null until this runs.
        appContext = this;
        locale = getResources().getConfiguration().locale;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Other configuration changes, such as rotation, post nothing.
        if (!newConfig.locale.equals(locale)) {
            // Updated first, so the same locale arriving again does not post a second event.
            locale = newConfig.locale;
            new ChangeLanguageEvent().post();
        }
    }

    public static Context getAppContext() {
        return appContext;
    }
}
