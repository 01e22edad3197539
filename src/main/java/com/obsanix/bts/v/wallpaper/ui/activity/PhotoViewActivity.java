/*
 * Shows one album's photos in a swipeable pager and acts on the photo on screen: save, share,
 * crop-and-set-as-wallpaper, or open full screen. onCreate loads the album list from
 * LocalDataProxy and picks the start page by matching a path passed in the intent; page changes
 * keep mPhoto in step, and the save, share and wallpaper actions read it. Each of those actions
 * fetches the image file through Glide and copies it with CopyFileAsynctask before handing off.
 * Save broadcasts a media scan, share opens a chooser through FileProvider, and wallpaper starts
 * UCrop, whose result comes back in onActivityResult and goes to SetWallpaperAsynctask. One
 * ProgressDialog is shown during this work and dismissed on success, on failure, or when the
 * activity pauses.
 */
package com.obsanix.bts.v.wallpaper.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obsanix.bts.v.wallpaper.R;
import com.obsanix.bts.v.wallpaper.ad.Admob;
import com.obsanix.bts.v.wallpaper.ad.AdmobInterstitialListener;
import com.obsanix.bts.v.wallpaper.asynctask.CopyFileAsynctask;
import com.obsanix.bts.v.wallpaper.asynctask.SetWallpaperAsynctask;
import com.obsanix.bts.v.wallpaper.model.Photo;
import com.obsanix.bts.v.wallpaper.sqlite.LocalDataProxy;
import com.obsanix.bts.v.wallpaper.ui.adapter.PhotoPagerAdapter;
import com.obsanix.bts.v.wallpaper.ui.dialog.WallpaperTypeDialog;
import com.obsanix.bts.v.wallpaper.util.CopyType;
import com.obsanix.bts.v.wallpaper.util.DisplayResolution;
import com.obsanix.bts.v.wallpaper.util.Logger;
import com.obsanix.bts.v.wallpaper.util.WallpaperType;
import com.google.android.gms.ads.AdListener;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * PhotoViewActivity has been created to handle swipe left and right photo
 * view on detail photo. In PhotoViewActivity also provides features like
 * save wallpaper, set wallpaper, share wallpaper and etc.
 *
 */

public class PhotoViewActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    private final String TAG = getClass().getSimpleName();
    /**
     * Request code given to EasyPermissions; onPermissionsGranted does not check it, so any grant
     * leads to savePhoto().
     */
    private final int RC_WRITE_EXTERNAL_STORAGE_PERM = 1;
    private String mAlbum;
    /**
     * Photo used by the save, share and wallpaper actions; assigned in onCreate and again on every
     * page selection.
     */
    private Photo mPhoto;
    /**
     * Replaced in onCreate by the album's list, and the same list goes to the pager adapter, so
     * page i always shows mPhotoList.get(i).
     */
    private ArrayList<Photo> mPhotoList = new ArrayList<>();
    private Context mContext;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.photo_pager)
    ViewPager mPhotoPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        // The fullscreen flag is set before the content view is inflated, so the layout is laid
        // out without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_photo_view);
        // Binding fills mToolbar and mPhotoPager and wires the @OnClick methods; it must come
        // before setSupportActionBar, which reads mToolbar.
        ButterKnife.bind(this);
        Admob.getInstance(this).showBanner(findViewById(R.id.banner_ad), new AdListener());

        setSupportActionBar(mToolbar);
        // The up arrow arrives as android.R.id.home, which onOptionsItemSelected answers by
        // finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        // Created here so the dialog exists before any button can reach showProgressDialog.
        progressDialog = new ProgressDialog(this);

        mPhotoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every page change requests an interstitial with an empty close callback; mPhoto
                // below is updated right away, not after the ad closes.
                Admob.getInstance(mContext).showInterstitial(new AdmobInterstitialListener() {
                    @Override
                    public void onAdClosed() {
                    }
                });

                // If position is past the list end, the exception is logged and mPhoto keeps the
                // photo it held before.
                try{
                    mPhoto = mPhotoList.get(position);
                } catch (IndexOutOfBoundsException e){
                    Logger.e(TAG, e.getMessage());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        Intent intent = getIntent();
        // These two extra keys are the same ones onFeatureFullScreenClick writes when it opens
        // FullscreenPhotoActivity.
        mAlbum = intent.getStringExtra("extra_album");
        String signature = intent.getStringExtra("extra_photo_click_signature");

        mPhotoList = LocalDataProxy.getInstance(mContext).getAlbumPhotoList(mAlbum);
        int currentPosition = 0;
        try{
            // Linear search for the photo whose path equals the signature; for paths [a, b, c] and
            // signature b the loop stops at currentPosition 1, while a null or unmatched signature
            // leaves it at 0.
            for(int i = 0; i < mPhotoList.size(); i++){
                if(signature == null){
                    Logger.d(TAG, "signature null");
                }
                if(signature != null && signature.equals(mPhotoList.get(i).getPath())){
                    currentPosition = i;
                    break;
                }
            }
            // With an empty album, get(0) throws; the exception is logged and mPhoto stays unset.
            mPhoto = mPhotoList.get(currentPosition);
        } catch (IndexOutOfBoundsException e){
            Logger.e(TAG, e.getMessage());
        }

        PhotoPagerAdapter adapter = new PhotoPagerAdapter(getSupportFragmentManager(), mPhotoList);
        mPhotoPager.setAdapter(adapter);
        // Opens the pager on the photo found by the search above.
        mPhotoPager.setCurrentItem(currentPosition);
    }

    /**
     * Handle fullscreen button
     */
    @OnClick(R.id.btn_feature_full_screen)
    public void onFeatureFullScreenClick() {
        // The full-screen screen opens only from the interstitial's close callback. The page index
        // is read at that moment, and this activity finishes so back does not return to it.
        Admob.getInstance(mContext).showInterstitial(new AdmobInterstitialListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(mContext, FullscreenPhotoActivity.class);
                intent.putExtra("extra_album", mAlbum);
                int currentPosition = mPhotoPager.getCurrentItem();
                try{
                    Photo photo = mPhotoList.get(currentPosition);
                    intent.putExtra("extra_photo_click_signature", photo.getPath());
                } catch (IndexOutOfBoundsException e){
                    Logger.e(TAG, e.getMessage());
                }
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Handle save button
     */
    @OnClick(R.id.btn_feature_save)
    public void onFeatureSaveClick() {
        // Saving always passes through the storage permission check first.
        requestStoragePermission();
    }

    /**
     * Handle share button
     */
    @OnClick(R.id.btn_feature_share)
    public void onFeatureShareClick() {
        sharePhoto();
    }

    /**
     * Handle set wallpaper
     */
    @OnClick(R.id.btn_feature_wallpaper)
    public void onFeatureWallpaperClick() {
        // Wallpaper flow: Glide downloads the file, the progress dialog appears only once the file
        // is ready, and the file is copied as a temp file and then sent to UCrop.
        Glide.with(mContext).downloadOnly().load(mPhoto.getPath()).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(final File resource, Transition<? super File> transition) {
                showProgressDialog(getString(R.string.please_wait));
                new CopyFileAsynctask(mContext, resource, CopyType.COPY_TEMP_FILE, new CopyFileAsynctask.OnCopyFileListener() {
                    @Override
                    public void OnCopyFileSuccess(String outFileUrl) {
                        Logger.d(TAG, "OnCopyFileSuccess");
                        startCrop(Uri.parse("file://" + outFileUrl));
                        hideProgressDialog();
                    }

                    @Override
                    public void OnCopyFileFailure() {
                        hideProgressDialog();
                    }
                }).execute();
            }
        });
    }

    /**
     * Handle custom action bar and set item selected listener
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Handle check storage permission
     */
    private void requestStoragePermission() {
        // If the write permission is already held, the photo is saved at once. Otherwise
        // EasyPermissions shows the rationale and requests it, and the answer returns through
        // onRequestPermissionsResult.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            savePhoto();
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.rationale_storage),
                    RC_WRITE_EXTERNAL_STORAGE_PERM, perms);
        }
    }

    /**
     * Handle save photo
     */
    private void savePhoto() {
        // Unlike the wallpaper flow, the dialog is shown before the download, so onLoadFailed must
        // also hide it.
        showProgressDialog(getString(R.string.please_wait));
        Glide.with(mContext).downloadOnly().load(mPhoto.getPath()).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                new CopyFileAsynctask(mContext, resource, CopyType.COPY_TO_SDCARD, new CopyFileAsynctask.OnCopyFileListener() {
                    @Override
                    public void OnCopyFileSuccess(String outFileUrl) {
                        // To scan save photo to gallery
                        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + outFileUrl)));
                        // After a 1000 ms delay the dialog is hidden and an interstitial is
                        // requested; the success toast waits for that ad's close callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                Admob.getInstance(mContext).showInterstitial(new AdmobInterstitialListener() {
                                    @Override
                                    public void onAdClosed() {
                                        // The toast text is the save_success string with a fixed
                                        // folder path appended.
                                        Toast.makeText(mContext, getString(R.string.save_success) + "/sdcard/Pictures/BTS-V-Wallpaper-KPOP", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }, 1000);
                    }

                    @Override
                    public void OnCopyFileFailure() {
                        hideProgressDialog();
                    }
                }).execute();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Start cropping the given photo
     * @param outFileUrl photo to crop
     */
    private void startCrop(@NonNull Uri outFileUrl) {
        // UCrop writes its result to photo_temp.jpg in the app's private files directory; the name
        // is the same on every crop, so each result replaces the last.
        UCrop advancedConfig = advancedConfig(UCrop.of(outFileUrl, Uri.fromFile(new File(mContext.getFilesDir(), "photo_temp.jpg"))));
        // Starts the crop activity for a result, which returns in onActivityResult with
        // UCrop.REQUEST_CROP.
        advancedConfig.start(this);
    }

    /**
     * Handle set wallpaper
     * @param wallpaperType wallpaper type
     * @param outFileUrl crop wallpaper photo path
     */
    private void setWallpaper(WallpaperType wallpaperType, Uri outFileUrl) {
        // SetWallpaperAsynctask applies the cropped image at outFileUrl to the chosen wallpaper
        // type and reports back on one of the two callbacks.
        showProgressDialog(getString(R.string.setting_wallpaper));
        Logger.d(TAG, "setWallpaper " + wallpaperType);
        new SetWallpaperAsynctask(wallpaperType, mContext, outFileUrl, new SetWallpaperAsynctask.OnSetWallpaperListener() {
            @Override
            public void OnSetWallpaperSuccess() {
                // Any exception from dismissing is logged, so the interstitial and success toast
                // still follow.
                try {
                    hideProgressDialog();
                } catch (Exception e){
                    Logger.e(TAG, "hideProgressDialog exception: " + e.getMessage());
                }
                Admob.getInstance(mContext).showInterstitial(new AdmobInterstitialListener() {
                    @Override
                    public void onAdClosed() {
                        Toast.makeText(mContext, getResources().getString(R.string.set_wallpaper_success), Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void OnSetWallpaperFailure() {
                hideProgressDialog();
            }
        }).execute();
    }

    /**
     * Handle share photo
     */
    private void sharePhoto() {
        showProgressDialog(getString(R.string.please_wait));
        // Share flow: download, copy to a temp file, wait 1000 ms, then send a content URI through
        // a chooser.
        Glide.with(mContext).downloadOnly().load(mPhoto.getPath()).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(final File resource, Transition<? super File> transition) {
                new CopyFileAsynctask(mContext, resource, CopyType.COPY_TEMP_FILE, new CopyFileAsynctask.OnCopyFileListener() {
                    @Override
                    public void OnCopyFileSuccess(final String outFileUrl) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                // The read grant lets the app the user picks open the content URI
                                // without its own storage permission.
                                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // FileProvider throws IllegalArgumentException unless a provider
                                // is registered under this authority and its paths cover the temp
                                // file.
                                Uri screenshotUri = FileProvider.getUriForFile(mContext, "com.obsanix.bts.v.wallpaper", new File(outFileUrl));
                                shareIntent.setType("image/*");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                                // The empty string gives the chooser no custom title.
                                mContext.startActivity(Intent.createChooser(shareIntent, ""));
                                hideProgressDialog();
                            }
                        }, 1000);
                    }

                    @Override
                    public void OnCopyFileFailure() {
                        hideProgressDialog();
                    }
                }).execute();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Handle set advance config to croping
     * @param uCrop UCrop
     * @return UCrop
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();

        // Set ratios
        int deviceWidth = DisplayResolution.getWidth(mContext);
        int deviceHeight = DisplayResolution.getHeight(mContext);

        // The first argument selects index 2, the device-resolution ratio, as the initial choice.
        // On a 1080 x 1920 screen that ratio is 9:16, the same shape as the last option.
        options.setAspectRatioOptions(2,
                new AspectRatio("1:1", 1f, 1f),
                new AspectRatio("1:2", 1f, 2f),
                new AspectRatio(getResources().getString(R.string.ucrop_device_resolution), deviceWidth, deviceHeight),
                new AspectRatio("3:4", 3f, 4f),
                new AspectRatio("9:16", 9f, 16f));

        return uCrop.withOptions(options);
    }

    private void handleCropError(@NonNull Intent result) {
        // A null error gives the generic ucrop_exception text in a short toast; otherwise the
        // error's own message is shown in a long toast.
        final Throwable cropError = UCrop.getError(result);
        int length = Toast.LENGTH_SHORT;
        String message = getString(R.string.ucrop_exception);
        if(cropError != null){
            length = Toast.LENGTH_LONG;
            message = cropError.getMessage();
        }
        Toast.makeText(this, message, length).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop result is handled here; results with other request codes are
        // ignored.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == UCrop.REQUEST_CROP){
                final Uri outFileUrl = UCrop.getOutput(data);
                // Below API 24 WallpaperManager cannot target the lock screen separately, so the
                // home wallpaper is set directly; newer versions let the user pick the type in a
                // dialog.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                    setWallpaper(WallpaperType.HOME, outFileUrl);
                } else {
                    WallpaperTypeDialog wallpaperTypeDialog = new WallpaperTypeDialog();
                    wallpaperTypeDialog.setOnWallpaperTypeSelectListener(new WallpaperTypeDialog.OnWallpaperTypeSelectListener() {
                        @Override
                        public void OnWallpaperTypeSelect(WallpaperType wallpaperType) {
                            Logger.d(TAG, "OnWallpaperTypeSelect " + wallpaperType);
                            setWallpaper(wallpaperType, outFileUrl);
                        }
                    });
                    wallpaperTypeDialog.show(getSupportFragmentManager(), "wallpaper_type_dialog");
                }
            }
        }

        // Checked apart from the RESULT_OK branch and without looking at the request code, so any
        // RESULT_ERROR result is reported as a crop error.
        if(resultCode == UCrop.RESULT_ERROR){
            handleCropError(data);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Called by EasyPermissions after the user grants the request made in
        // requestStoragePermission, so the save that asked for it proceeds.
        savePhoto();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what routes the answer to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Handle progress dialog to prevent user doing nothing while loading data
     */
    ProgressDialog progressDialog;

    /**
     * The same dialog is reused each time: its message is replaced, and it is made non-cancelable
     * so back cannot dismiss it mid-task.
     */
    protected void showProgressDialog(@NonNull String message) {
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected void hideProgressDialog() {
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Also dismisses the dialog when another screen, such as UCrop or the share chooser,
        // covers this one.
        hideProgressDialog();
    }
}
