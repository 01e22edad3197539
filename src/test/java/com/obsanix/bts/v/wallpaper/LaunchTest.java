/*
 * Follows a cold start. The app is the App class, which subscribes to the all topic and loads an
 * interstitial. SplashScreen, the launcher activity, opens the database, shows its logo, then
 * starts MainActivity and finishes. MainActivity shows one titled tab per album.
 */
package com.obsanix.bts.v.wallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.obsanix.bts.v.wallpaper.ad.Admob;
import com.obsanix.bts.v.wallpaper.ui.activity.MainActivity;
import com.obsanix.bts.v.wallpaper.ui.activity.SplashScreen;
import com.obsanix.bts.v.wallpaper.util.Constants;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTestBase {

    @Test
    public void launcherGoesFromSplashToAlbumTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        // Checked before any activity starts, so the subscription happens when the application
        // starts.
        assertTrue(FirebaseMessaging.getInstance().isSubscribed("all"));
        shadowOf(getMainLooper()).idle();
        // Idling lets the interstitial load that began at application start complete.
        assertTrue(Admob.admobInterstitialAd.getAd().isLoaded());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        // The database file exists once SplashScreen has been set up.
        assertTrue(app.getDatabasePath("photos.db").exists());
        waitFor(() -> ((ImageView) splash.findViewById(R.id.logo)).getDrawable() != null);
        // After the logo shows, 500 ms on the looper clock is enough for the splash to move on.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Started with the intent the splash sent, as the system would start it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals("Open menu", toolbar.getNavigationContentDescription());
        ViewPager pager = main.findViewById(R.id.album_pager);
        assertEquals(Constants.ALBUM.length, pager.getAdapter().getCount());
        for (int i = 0; i < Constants.ALBUM.length; i++) {
            // Tab titles are the album names, in Constants.ALBUM order.
            assertEquals(Constants.ALBUM[i], pager.getAdapter().getPageTitle(i));
        }
    }
}
