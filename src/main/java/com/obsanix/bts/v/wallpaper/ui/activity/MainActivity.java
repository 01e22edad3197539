/*
 * Builds the main screen: a toolbar with a drawer toggle, and a pager with one tab per entry of
 * Constants.ALBUM, in that order. ButterKnife fills the drawer and toolbar fields and sends the
 * drawer buttons' clicks to the On... methods. bind must run right after setContentView and before
 * those fields are used. Link buttons close the drawer and hand a URL to any app that can view it.
 * Share offers the store link through a chooser, and info and disclaimer each show a dialog with
 * only an OK button.
 */
package com.obsanix.bts.v.wallpaper.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsanix.bts.v.wallpaper.R;
import com.obsanix.bts.v.wallpaper.ui.adapter.PhotoListPagerAdapter;
import com.obsanix.bts.v.wallpaper.util.Constants;
import com.obsanix.bts.v.wallpaper.util.Logger;

/**
 * MainActivity shows one tab of photos per album, with a drawer of links and information.
 */
public class MainActivity extends AppCompatActivity {

    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.drawer_bar)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        // The toggle draws the toolbar's navigation button and opens or closes the drawer. The two
        // strings are its accessibility descriptions, and LaunchTest checks the open one.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.addDrawerListener(toggle);
        // Matches the toggle's icon to the drawer's current open or closed state.
        toggle.syncState();

        ViewPager pager = findViewById(R.id.album_pager);
        // Each page is a fragment built by PhotoListPagerAdapter from one album name, in tab
        // order.
        pager.setAdapter(new PhotoListPagerAdapter(getSupportFragmentManager(), Constants.ALBUM));
    }

    private void openLink(String url) {
        // Closed first, so the drawer is shut when the user comes back from the link.
        mDrawerLayout.closeDrawers();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @OnClick(R.id.btn_nav_pro)
    public void OnNavProClick() {
        // The store link resource ends where a package name goes, so appending
        // R.string.pro_package gives that package's store page.
        openLink(getString(R.string.store_link) + getString(R.string.pro_package));
    }

    @OnClick(R.id.btn_nav_rate)
    public void OnNavRateClick() {
        // Uses the running app's own package name, so the rate link always points at this build's
        // listing.
        openLink(getString(R.string.store_link) + getPackageName());
    }

    @OnClick(R.id.btn_nav_share)
    public void OnNvaShareClick() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.store_link) + getPackageName());
        // Wrapped in a chooser, titled with R.string.share_app, so the user picks the sharing app
        // each time.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_app)));
    }

    @OnClick(R.id.btn_nav_info)
    public void OnNavInfoClick() {
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On a failed lookup the error is only logged, and the dialog below still shows, with
            // no version name filled in.
            Logger.e(TAG, e.getMessage());
        }
        // R.string.version takes the version name as its format argument.
        showDialog(getString(R.string.app_name), getString(R.string.version, version));
    }

    @OnClick(R.id.btn_nav_disclaimer)
    public void OnNavDisclaimerClick() {
        showDialog(getString(R.string.disclaimer), getString(R.string.disclaimer_text));
    }

    @OnClick(R.id.btn_fb_like)
    public void OnFacebookLikeClick() {
        openLink(getString(R.string.facebook_page));
    }

    private void showDialog(String title, String message) {
        // The OK button has no listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
