/*
 * Callback run once showInterstitial is finished, whether or not an ad appeared.
 */
package com.obsanix.bts.v.wallpaper.ad;

public interface AdmobInterstitialListener {
    void onAdClosed();
}
