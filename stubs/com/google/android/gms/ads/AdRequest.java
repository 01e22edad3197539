/*
 * Stand-in for Google Mobile Ads' AdRequest (the ad service is not served here): the test devices
 * that a request names.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    /** Reported through onAdFailedToLoad when the device has no network. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private final List<String> mTestDevices;

    private AdRequest(List<String> testDevices) {
        mTestDevices = testDevices;
    }

    /**
     * Only addTestDevice is kept; the real Builder also takes keywords and other request options.
     */
    public static class Builder {
        private final List<String> mTestDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            mTestDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new ArrayList<>(mTestDevices));
        }
    }
}
