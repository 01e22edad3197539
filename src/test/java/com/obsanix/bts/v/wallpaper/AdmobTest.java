/*
 * Checks Admob under Robolectric. The tests cover when an interstitial shows, reloading after it
 * closes, banner loading, and a single retry after a failed load. request requires the listener to
 * be called exactly once per ask, whether or not an ad was shown, once the main looper has run.
 */
package com.obsanix.bts.v.wallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.obsanix.bts.v.wallpaper.ad.Admob;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The ad package is instrumented so that its clock is Robolectric's, which idleFor moves. That clock
 * starts near 0, so each test first lets 30 s pass, as a real clock has.
 */
@Config(instrumentedPackages = "com.obsanix.bts.v.wallpaper.ad")
public class AdmobTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();
    private int callbacks;

    /** Asks for an interstitial and tells whether one was shown; the listener must be called back. */
    private boolean request() {
        int before = callbacks;
        Admob.getInstance(app).showInterstitial(() -> callbacks++);
        // Showing uses up the loaded ad, so an ad that reads as not loaded right after the call is
        // taken as shown.
        boolean shown = !Admob.admobInterstitialAd.getAd().isLoaded();
        // Runs the queued main-thread work, where the listener call and the reload happen.
        shadowOf(getMainLooper()).idle();
        assertEquals(before + 1, callbacks);
        return shown;
    }

    @Test
    public void interstitialShowsOnEverySecondRequestThirtySecondsApart() {
        // The interstitial loads during these first 30 s.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        InterstitialAd ad = Admob.admobInterstitialAd.getAd();
        assertTrue(ad.isLoaded());
        assertTrue(request());
        assertTrue("reloaded after closing", ad.isLoaded());
        // Asked again right away after a show: not shown.
        assertFalse(request());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(29));
        // 29 s after the show: still not shown.
        assertFalse(request());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        // 59 s after the show and more than 30 s apart, yet not shown. The next ask, at 89 s, is
        // shown, which makes this the first of the two qualifying asks.
        assertFalse(request());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(request());

        AdView banner = new AdView(app);
        // The banner's load completes on the idle below.
        Admob.getInstance(app).showBanner(banner, new AdListener());
        shadowOf(getMainLooper()).idle();
        assertTrue(banner.isLoaded());
    }

    @Test
    public void failedLoadIsRetriedOnce() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        // With no active network, loads from here on fail.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The ad loaded before the network was removed, so this ask still shows it.
        assertTrue(request());
        // The close reloads; that load fails and is retried once, then nothing more is queued.
        assertTrue(Admob.admobInterstitialAd.isReloaded());
        assertTrue(shadowOf(getMainLooper()).isIdle());
        assertFalse(Admob.admobInterstitialAd.getAd().isLoaded());
    }
}
