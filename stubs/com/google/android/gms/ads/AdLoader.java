/*
 * Part of the Google Mobile Ads stand-in (the ad service is not served here). Loads no ad over the
 * network: a load succeeds when the device has a connected network and fails with
 * ERROR_CODE_NETWORK_ERROR otherwise, reported on the main thread as the real service does.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Unlike the SDK's public AdLoader, which loads native ads through a Builder, this one only checks
 * the network and posts the outcome.
 */
class AdLoader {
    interface Result {
        void onResult(boolean loaded);
    }

    static void load(Context context, final Result result) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        final boolean connected = networkInfo != null && networkInfo.isConnected();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                result.onResult(connected);
            }
        });
    }

    /** Tells the ad's listener how its load ended. */
    static void report(AdListener listener, boolean loaded) {
        if (loaded) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        }
    }
}
