/*
 * Opens MainActivity and presses each drawer button in turn, checking the intent each starts or
 * the dialog each shows. click runs the looper, then takes the next started activity, so each
 * check sees only that button's intent. dialogText reads the most recent dialog, so each dialog is
 * checked right after its button is pressed.
 */
package com.obsanix.bts.v.wallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import com.obsanix.bts.v.wallpaper.ui.activity.MainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class DrawerTest extends AppTestBase {
    private MainActivity main;

    private Intent click(int button) {
        main.findViewById(button).performClick();
        shadowOf(getMainLooper()).idle();
        // Null if the button started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    private String dialogText(int view) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(view)).getText().toString();
    }

    @Test
    public void eachDrawerButtonDoesWhatItSays() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The prefix that the store-link buttons are expected to build on, before the package
        // name.
        String store = "https://play.google.com/store/apps/details?id=";

        Intent pro = click(R.id.btn_nav_pro);
        assertEquals(Intent.ACTION_VIEW, pro.getAction());
        assertEquals(store + "com.obsanix.bts.v.wallpaper.pro", pro.getDataString());
        assertEquals(store + "com.obsanix.bts.v.wallpaper", click(R.id.btn_nav_rate).getDataString());
        assertEquals(main.getString(R.string.facebook_page), click(R.id.btn_fb_like).getDataString());

        Intent chooser = click(R.id.btn_nav_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(store + "com.obsanix.bts.v.wallpaper", share.getStringExtra(Intent.EXTRA_TEXT));

        click(R.id.btn_nav_info);
        // R.id.alertTitle is the title view of the support AlertDialog layout.
        assertEquals("Photo Wallpapers", dialogText(R.id.alertTitle));
        assertEquals("Version 1.0", dialogText(android.R.id.message));
        click(R.id.btn_nav_disclaimer);
        assertEquals("Disclaimer", dialogText(R.id.alertTitle));
        assertEquals(main.getString(R.string.disclaimer_text), dialogText(android.R.id.message));
    }
}
