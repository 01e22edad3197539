/*
 * Stand-in for Google Mobile Ads' MobileAds (the ad service is not served here): remembers the
 * app id it was initialised with; the stand-in ads need nothing else.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static String sApplicationId;

    /**
     * The context is ignored, and no SDK setup starts.
     */
    public static void initialize(Context context, String applicationId) {
        sApplicationId = applicationId;
    }
}
