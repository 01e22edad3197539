/*
 * Thin wrappers over android.util.Log.
 */
package com.obsanix.bts.v.wallpaper.util;

import android.util.Log;

/**
 * Writes debug and error lines to logcat under the caller's tag.
 */
public class Logger {

    public static void d(String tag, String message) {
        // String.valueOf turns a null message, such as a missing exception text, into the text
        // null.
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
