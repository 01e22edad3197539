/*
 * At process start, initializes the shared ad helper with the application context, which also
 * starts the first interstitial load, and subscribes this install to the "all" push topic.
 */
package com.obsanix.bts.v.wallpaper;

import android.app.Application;

import com.obsanix.bts.v.wallpaper.ad.Admob;
import com.google.firebase.messaging.FirebaseMessaging;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Admob.getInstance(this).initAdmob();

        FirebaseMessaging.getInstance().subscribeToTopic("all");
    }
}
