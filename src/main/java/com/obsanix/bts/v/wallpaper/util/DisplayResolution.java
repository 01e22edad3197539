/*
 * Reads the default display's real size through the window service on every call, so the values
 * follow the current rotation.
 */
package com.obsanix.bts.v.wallpaper.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * The full size of the default display in pixels, system bars included.
 */
public class DisplayResolution {

    /**
     * Fills a new Point on each call, so getWidth and getHeight each query the display once.
     */
    private static Point getSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        return size;
    }

    public static int getWidth(Context context) {
        return getSize(context).x;
    }

    public static int getHeight(Context context) {
        return getSize(context).y;
    }
}
