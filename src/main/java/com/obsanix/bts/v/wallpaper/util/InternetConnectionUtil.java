/*
 * Reports whether a network is up, using the connectivity service's active network.
 */
package com.obsanix.bts.v.wallpaper.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetConnectionUtil {

    /**
     * True when the device has an active network that is connected.
     */
    public static boolean checkConnection(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network means a null NetworkInfo, which counts as offline. AdmobTest relies on
        // this by setting it to null.
        return networkInfo != null && networkInfo.isConnected();
    }
}
