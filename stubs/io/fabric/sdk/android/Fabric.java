/*
 * Stand-in for Fabric's crash reporting setup (the crash reporting service can't be had here):
 * keeps the kits it was started with; nothing is reported anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private final Object[] mKits;

    private Fabric(Object[] kits) {
        mKits = kits;
    }

    /**
     * Returns a new, inert Fabric on each call, while the real Fabric keeps a single instance and
     * starts each kit.
     */
    public static Fabric with(Context context, Object... kits) {
        return new Fabric(kits);
    }
}
