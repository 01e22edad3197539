/*
 * Holds one interstitial ad together with its display state: whether showing is enabled, whether a
 * failed load has already been retried, and the last attempt time in milliseconds, where 0 means
 * no attempt yet. Setters return this so calls can be chained.
 */
package com.obsanix.bts.v.wallpaper.ad;

import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitial {
    private InterstitialAd ad;
    private boolean isShow = true;
    private boolean isReloaded = false;
    private long lastTimeShow = 0L;

    public InterstitialAd getAd() {
        return ad;
    }

    public long getLastTimeShow() {
        return lastTimeShow;
    }

    public boolean isReloaded() {
        return isReloaded;
    }

    public boolean isShow() {
        return isShow;
    }

    public AdmobInterstitial setAd(InterstitialAd ad) {
        this.ad = ad;
        return this;
    }

    public AdmobInterstitial setLastTimeShow(long lastTimeShow) {
        this.lastTimeShow = lastTimeShow;
        return this;
    }

    public AdmobInterstitial setReloaded(boolean reloaded) {
        isReloaded = reloaded;
        return this;
    }

    public AdmobInterstitial setShow(boolean show) {
        isShow = show;
        return this;
    }
}
