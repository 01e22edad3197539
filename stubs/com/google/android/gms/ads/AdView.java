/*
 * Stand-in for Google Mobile Ads' banner AdView (the ad service is not served here): a blank view
 * that loads like the interstitial stand-in, reports the load to its listener and shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private boolean mLoaded;
    private AdListener mAdListener = new AdListener();

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * No ad size or unit id is needed here; the real AdView throws IllegalStateException when
     * loadAd runs without them.
     */
    public void loadAd(AdRequest request) {
        AdLoader.load(getContext(), new AdLoader.Result() {
            @Override
            public void onResult(boolean loaded) {
                mLoaded = loaded;
                AdLoader.report(mAdListener, loaded);
            }
        });
    }
}
