/*
 * Stand-in for Google Mobile Ads' AdListener (the ad service is not served here): the callbacks
 * that the stand-in ads report. Each does nothing unless overridden.
 */
package com.google.android.gms.ads;

/**
 * Unlike the real abstract listener, this one is concrete and has no onAdClicked.
 */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
