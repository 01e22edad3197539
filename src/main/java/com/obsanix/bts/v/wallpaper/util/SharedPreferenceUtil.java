/*
 * Wraps the default shared preferences in one instance, created on first use from the application
 * context. It exposes typed reads that return the caller's default when a key is missing. Tests
 * write pinterest_api into these same preferences and clear the instance between runs.
 */
package com.obsanix.bts.v.wallpaper.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the app's default shared preferences. A single instance per process.
 */
public class SharedPreferenceUtil {

    private static SharedPreferenceUtil instance;
    private SharedPreferences mPreferences;

    private SharedPreferenceUtil(Context context) {
        // Using the application context keeps the instance from holding on to an activity.
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static SharedPreferenceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferenceUtil(context);
        }
        return instance;
    }

    public long getLong(String key, long defaultValue) {
        // Returns defaultValue when the key is absent.
        return mPreferences.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }
}
