/*
 * Shares one interstitial ad and banner loading across the app through a lazily created singleton.
 * initAdmob must run first; it starts the ads SDK and the first interstitial load.
 * showInterstitial gates display on a 30-second interval and an on/off toggle. Every path ends by
 * calling the caller's listener, either at once or, when an ad is shown, from onAdClosed after the
 * ad starts reloading.
 */
package com.obsanix.bts.v.wallpaper.ad;

import android.content.Context;

import com.obsanix.bts.v.wallpaper.R;
import com.obsanix.bts.v.wallpaper.util.SharedPreferenceUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Admob {
    public final String TAG = getClass().getSimpleName();

    public static AdmobInterstitial admobInterstitialAd;
    private Context mContext;
    private static Admob instance;
    private boolean mIsVIP = false;
    private AdmobInterstitialListener adCloseListener;
    private boolean mShow = false;

    private Admob(Context context) {
        mContext = context;

        InterstitialAd admob = new InterstitialAd(mContext);
        admob.setAdUnitId(mContext.getString(R.string.admob_interstitial));
        // Closing reloads the ad before notifying the most recent showInterstitial caller, so a
        // later request can find a fresh ad.
        admob.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadInterstitial(admobInterstitialAd);
                if (adCloseListener != null) {
                    adCloseListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Retries a failed load only once, because the flag is cleared again only when an
                // ad is shown; later failures wait for a close or a skipped show to trigger the
                // next load.
                if (!admobInterstitialAd.isReloaded()) {
                    admobInterstitialAd.setReloaded(true);
                    loadInterstitial(admobInterstitialAd);
                }
            }
        });
        admobInterstitialAd = new AdmobInterstitial()
                .setAd(admob)
                .setShow(true);
    }

    /**
     * Flips mShow on every call and returns true only when the flip lands on true and an ad is
     * loaded, so at most every other eligible call shows an ad; the flip happens even when nothing
     * is loaded.
     */
    private boolean canShowInterstitial(AdmobInterstitial admodInterstitial) {
        if (!mShow) {
            mShow = true;
        } else {
            mShow = false;
        }

        if (admodInterstitial.getAd() == null || !admodInterstitial.getAd().isLoaded() || !mShow) {
            return false;
        }

        return true;
    }

    private long getCurrentTime() {
        return System.currentTimeMillis();
    }

    private final String DEVICE_TEST_ID = ""; // Test device id used in ad requests

    /**
     * The context from the first call is kept for the life of the process, and later context
     * arguments are ignored.
     */
    public static Admob getInstance(Context context) {
        if (instance == null) {
            instance = new Admob(context);
        }
        return instance;
    }

    /**
     * Minimum gap between interstitial attempts, fixed at 30,000 ms.
     */
    private long getLimitTime() {
        SharedPreferenceUtil.getInstance(mContext).getLong("ad_time", -1L);
        return 30 * 1000L;
    }

    private void loadInterstitial(AdmobInterstitial admob) {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice(DEVICE_TEST_ID);
        admob.getAd().loadAd(builder.build());
    }

    public void initAdmob() {
        MobileAds.initialize(mContext, mContext.getString(R.string.admob_app));
        loadInterstitial(admobInterstitialAd);
    }

    public void showBanner(AdView banner, AdListener listener) {
        if (!mIsVIP) {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice(DEVICE_TEST_ID);
            banner.setAdListener(listener);
            banner.loadAd(builder.build());
        }
    }

    /**
     * Example: lastTimeShow starts at 0, so the first call passes the time check, while a call 10
     * s after an attempt goes straight to the listener.
     */
    public void showInterstitial(AdmobInterstitialListener admobInterstitialListener) {
        if (!mIsVIP) {
            adCloseListener = admobInterstitialListener;
            if (admobInterstitialAd.isShow()) {
                long currentTime = getCurrentTime();
                if (currentTime - admobInterstitialAd.getLastTimeShow() >= getLimitTime()) {
                    // The time is recorded before the show decision, so a skipped attempt also
                    // restarts the 30-second wait.
                    admobInterstitialAd.setLastTimeShow(currentTime);
                    if (canShowInterstitial(admobInterstitialAd)) {
                        admobInterstitialAd.setReloaded(false);
                        // Returns without calling the listener, which runs later from onAdClosed.
                        admobInterstitialAd.getAd().show();
                        return;
                    } else {
                        loadInterstitial(admobInterstitialAd);
                        if (admobInterstitialListener != null) {
                            admobInterstitialListener.onAdClosed();
                        }
                        return;
                    }
                }
            }
        }

        if (admobInterstitialListener != null) {
            admobInterstitialListener.onAdClosed();
        }
    }
}
