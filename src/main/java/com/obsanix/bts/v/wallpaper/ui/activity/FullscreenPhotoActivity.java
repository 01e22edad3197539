/*
 * Pages full screen through one album's photos, which LocalDataProxy loads in storage order. The
 * pager starts at the photo whose path equals the extra_photo_click_signature extra. A tap,
 * reported through the adapter's listener, opens PhotoViewActivity with the same album and the
 * path of the page now showing, then finishes this activity. The two viewers therefore replace
 * each other instead of stacking.
 */
package com.obsanix.bts.v.wallpaper.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.obsanix.bts.v.wallpaper.R;
import com.obsanix.bts.v.wallpaper.model.Photo;
import com.obsanix.bts.v.wallpaper.sqlite.LocalDataProxy;
import com.obsanix.bts.v.wallpaper.ui.adapter.PhotoFullscreenAdapter;

import java.util.ArrayList;

/**
 * Shows the album's photos full screen, opened at the photo whose path is the signature. Tapping
 * a photo goes back to PhotoViewActivity at that photo.
 */
public class FullscreenPhotoActivity extends AppCompatActivity {

    private String mAlbum;
    private ArrayList<Photo> mPhotoList;
    private ViewPager mPhotoPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fullscreen_photo);

        mAlbum = getIntent().getStringExtra("extra_album");
        String signature = getIntent().getStringExtra("extra_photo_click_signature");
        mPhotoList = LocalDataProxy.getInstance(this).getAlbumPhotoList(mAlbum);
        // Stays 0 when no photo has that path, for example with a null signature or a photo not
        // yet stored, so the pager then opens at the first photo.
        int currentPosition = 0;
        for (int i = 0; i < mPhotoList.size(); i++) {
            if (mPhotoList.get(i).getPath().equals(signature)) {
                currentPosition = i;
                break;
            }
        }

        mPhotoPager = findViewById(R.id.fullscreen_pager);
        mPhotoPager.setAdapter(new PhotoFullscreenAdapter(this, mPhotoList,
                new PhotoFullscreenAdapter.OnPhotoViewClickListener() {
                    @Override
                    public void OnPhotoViewClick() {
                        Intent intent = new Intent(FullscreenPhotoActivity.this, PhotoViewActivity.class);
                        intent.putExtra("extra_album", mAlbum);
                        intent.putExtra("extra_photo_click_signature",
                                mPhotoList.get(mPhotoPager.getCurrentItem()).getPath());
                        startActivity(intent);
                        // Finishing here keeps only one of the two photo screens on the back
                        // stack.
                        finish();
                    }
                }));
        // Called after setAdapter, since the pager can only select a page that its adapter
        // provides.
        mPhotoPager.setCurrentItem(currentPosition);
    }
}
