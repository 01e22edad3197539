/*
 * Shows a full-screen logo while startup work runs: crash reporting is registered and the local
 * database initialized. After 500 ms it opens MainActivity and finishes, so back never returns to
 * the splash.
 */
package com.obsanix.bts.v.wallpaper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.crashlytics.android.Crashlytics;
import com.obsanix.bts.v.wallpaper.R;
import com.obsanix.bts.v.wallpaper.sqlite.LocalDataProxy;
import com.obsanix.bts.v.wallpaper.util.Logger;

import io.fabric.sdk.android.Fabric;

/**
 * SplashScreen has been created to handle start and init database
 * before MainActivity start.
 *
 */

public class SplashScreen extends AppCompatActivity {

    private final String TAG = getClass().getSimpleName();
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crashlytics is registered before the layout and database work, so failures in those
        // steps are reported.
        Fabric.with(this, new Crashlytics());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        mContext = this;

        Intent intent = getIntent();

        // Log the extras the splash screen was started with
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            Logger.d(TAG, "bundle: " + bundle);
        }

        RequestOptions options = new RequestOptions()
                .centerCrop();

        ImageView ivLogo = findViewById(R.id.logo);
        // centerCrop scales the logo to fill the ImageView, cropping whatever overflows.
        Glide.with(this).load(R.drawable.splash_logo).apply(options).into(ivLogo);

        // The call returns before the delayed launch is posted, so MainActivity always starts
        // after it.
        LocalDataProxy.getInstance(this).initDatabase();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                // Finishing removes the splash from the back stack.
                finish();
            }
        }, 500);
    }
}
