/*
 * Stand-in for Google Mobile Ads' InterstitialAd (the ad service is not served here). A load makes
 * an ad ready (or reports the failure); show() opens the ready ad and reports it closed at once, as
 * a user closing it would, so the app's flows go on.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Context mContext;
    private String mAdUnitId;
    private AdListener mAdListener = new AdListener();
    private boolean mLoaded;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    /**
     * The ad unit id is never checked here, unlike the real InterstitialAd, which throws
     * IllegalStateException if loadAd runs before setAdUnitId.
     */
    public void loadAd(AdRequest request) {
        AdLoader.load(mContext, new AdLoader.Result() {
            @Override
            public void onResult(boolean loaded) {
                mLoaded = loaded;
                AdLoader.report(mAdListener, loaded);
            }
        });
    }

    public void show() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        mAdListener.onAdOpened();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mAdListener.onAdClosed();
            }
        });
    }
}
