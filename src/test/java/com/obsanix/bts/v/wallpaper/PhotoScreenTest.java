/*
 * Drives the photo screen under Robolectric against the served boards. Each test fills a board,
 * syncs the album, opens PhotoViewActivity at one photo, and then works the pager and the share,
 * save, wallpaper and full-screen buttons, checking intents, toasts, dialogs and the wallpapers
 * set. The helpers carry the shared steps. open must run first, because it sets the photos and
 * activity fields that every later step reads. The album lists the wide 60 by 30 photo at index 0
 * and the tall 30 by 60 photo at index 1.
 */
package com.obsanix.bts.v.wallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.obsanix.bts.v.wallpaper.ad.Admob;
import com.obsanix.bts.v.wallpaper.model.Photo;
import com.obsanix.bts.v.wallpaper.sqlite.LocalDataProxy;
import com.obsanix.bts.v.wallpaper.ui.activity.FullscreenPhotoActivity;
import com.obsanix.bts.v.wallpaper.ui.activity.PhotoViewActivity;
import com.obsanix.bts.v.wallpaper.ui.adapter.PhotoFullscreenAdapter;
import com.obsanix.bts.v.wallpaper.util.DisplayResolution;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.model.AspectRatio;
import com.yalantis.ucrop.view.UCropView;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PhotoScreenTest extends AppTestBase {
    /**
     * Album as read back from the local store after the sync; set by open and null before it.
     */
    private List<Photo> photos;
    private PhotoViewActivity activity;

    /** Opens the photo screen at photo {@code index} of an album of a wide and a tall photo. */
    private void open(int index) throws Exception {
        // Both images go on the same board, and the board server sorts files by name, so a-wide
        // comes before b-tall in the album.
        addPins("stage1", 60, 30, "a-wide.png");
        addPins("stage1", 30, 60, "b-tall.png");
        sync("Stage");
        // Read back after the sync so that the activity can be handed a real stored path.
        photos = LocalDataProxy.getInstance(RuntimeEnvironment.getApplication()).getAlbumPhotoList("Stage");
        // The starting page is chosen from the photo path in extra_photo_click_signature, so the
        // pager must map that path back to its index.
        activity = Robolectric.buildActivity(PhotoViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class)
                        .putExtra("extra_album", "Stage")
                        .putExtra("extra_photo_click_signature", photos.get(index).getPath()))
                .setup().get();
    }

    /**
     * instantiateItem returns the page's existing fragment or builds one. The helper then waits
     * until the card is visible before reading its layout params.
     */
    private ViewGroup.LayoutParams card(ViewPager pager, int position) throws Exception {
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
        waitFor(() -> page.findViewById(R.id.cardview).getVisibility() == View.VISIBLE);
        return page.findViewById(R.id.cardview).getLayoutParams();
    }

    /**
     * Looks only at the latest toast, so an earlier toast with the same text passes the wait
     * unless ShadowToast is reset first, as the wallpaper test does.
     */
    private void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pagerOpensAtTheClickedPhotoAndShapesEachCard() throws Exception {
        open(1);
        ViewPager pager = activity.findViewById(R.id.photo_pager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((AdView) activity.findViewById(R.id.banner_ad)).isLoaded());
        // The tall photo on page 1 fills the height and wraps its width; the wide photo on page 0
        // does the reverse.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, card(pager, 1).height);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, card(pager, 1).width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, card(pager, 0).width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, card(pager, 0).height);

        // Turning the page is expected to show the interstitial, which records a show time above
        // zero.
        pager.setCurrentItem(0);
        assertTrue(Admob.admobInterstitialAd.getLastTimeShow() > 0);
        // The action bar's home item finishes the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPageSwipedAwayWhileItsPhotoLoadsGetsNoPhoto() throws Exception {
        // A third, square photo makes a page 2, so the pager can move far enough away from page 0
        // to drop it.
        addPins("stage1", 30, 30, "c-square.png");
        open(2);
        ViewPager pager = activity.findViewById(R.id.photo_pager);
        // Held requests wait until resumed, so page 0's photo is still loading when it goes.
        Glide.with(activity).pauseRequests();
        // Page 0 is built next to page 1 while requests are held, so its photo stays unloaded.
        pager.setCurrentItem(1, false);
        shadowOf(getMainLooper()).idle();
        View first = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        // A positive width shows that page 0 was laid out and not merely created.
        assertTrue(first.getWidth() > 0);
        // From page 2 the pager keeps one page on each side by default, so page 0 is torn down
        // while its request is still pending.
        pager.setCurrentItem(2, false);
        Glide.with(activity).resumeRequests();
        // The resumed load finishes off the main thread; the sleep and the idle let any late
        // result reach the view.
        Thread.sleep(1000);
        shadowOf(getMainLooper()).idle();
        // A page that has left must not receive the photo that finished after it was gone.
        assertNull(((ImageView) first.findViewById(R.id.photo)).getDrawable());
    }

    /** Taps the button and waits for the progress dialog that it shows to close again. */
    private void tapAndWaitForTheDialogToClose(int button) throws Exception {
        // Cleared so that the wait below sees only the dialog opened by this tap.
        ShadowDialog.reset();
        activity.findViewById(button).performClick();
        // A dialog that was shown and is now hidden means that the action gave up.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        // After a failure, neither a chooser nor the crop screen may start.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theDialogClosesWhenThePhotoCannotBeCopiedOrFetched() throws Exception {
        open(0);
        // Waits for page 0 to load, so the buttons act on a photo that is actually shown.
        card(activity.findViewById(R.id.photo_pager), 0);
        // A folder in the temp copy's place makes the copy fail.
        File temp = new File(activity.getFilesDir(), "photo_temp.jpg");
        temp.mkdirs();
        tapAndWaitForTheDialogToClose(R.id.btn_feature_share);
        // The wallpaper button is expected to fail in the same way, because it relies on the same
        // temp copy.
        tapAndWaitForTheDialogToClose(R.id.btn_feature_wallpaper);
        // Removes the blocking folder so the later taps can copy again.
        temp.delete();

        // With the board image deleted and Glide's disk cache cleared, the photo can no longer be
        // fetched from anywhere.
        new File(boards, "stage1/a-wide.png").delete();
        // Glide refuses to clear its disk cache on the main thread, so the clear runs on its own
        // thread and is joined before going on.
        Thread clear = new Thread(() -> Glide.get(activity).clearDiskCache());
        clear.start();
        clear.join();
        // Granted first so that save goes straight to fetching and does not ask for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapAndWaitForTheDialogToClose(R.id.btn_feature_save);
        tapAndWaitForTheDialogToClose(R.id.btn_feature_share);
        // A failed fetch or copy ends without any toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoScreenWarnsWithoutNetworkAndStillShowsThePhoto() throws Exception {
        // With no active network info, the screen sees itself as offline. Only the shadow's state
        // changes, so the board server still answers.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(0);
        // The warning appears on opening, but the page is still built from the synced photo.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        ViewPager pager = activity.findViewById(R.id.photo_pager);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, card(pager, 0).width);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wallpaperIsCroppedThenSetOnEachChosenScreen() throws Exception {
        open(0);
        activity.findViewById(R.id.btn_feature_wallpaper).performClick();
        Intent crop = waitForStarted(activity);
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // Five aspect ratios are offered and the one at index 2 is selected by default; that ratio
        // is the display's width by its height.
        ArrayList<AspectRatio> ratios = crop.getParcelableArrayListExtra(UCrop.Options.EXTRA_ASPECT_RATIO_OPTIONS);
        assertEquals(5, ratios.size());
        assertEquals(2, crop.getIntExtra(UCrop.Options.EXTRA_ASPECT_RATIO_SELECTED_BY_DEFAULT, -1));
        int width = DisplayResolution.getWidth(activity);
        assertEquals(width, ratios.get(2).getAspectRatioX(), 0);
        assertEquals(DisplayResolution.getHeight(activity), ratios.get(2).getAspectRatioY(), 0);
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The output file already holds the copied photo before any cropping runs.
        assertTrue(new File(output.getPath()).length() > 0);

        // Runs the real uCrop screen on the captured intent. It waits until the image is decoded
        // before pressing the crop menu item, so the crop has a bitmap to cut.
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        UCropView cropView = cropScreen.findViewById(com.yalantis.ucrop.R.id.ucrop);
        waitFor(() -> cropView.getCropImageView().getViewBitmap() != null);
        shadowOf(cropScreen).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        waitFor(cropScreen::isFinishing);
        int resultCode = shadowOf(cropScreen).getResultCode();
        Intent result = shadowOf(cropScreen).getResultIntent();
        // The crop error, if there is one, becomes the assertion message.
        assertEquals(String.valueOf(UCrop.getError(result)), Activity.RESULT_OK, resultCode);

        WallpaperManager wallpaper = WallpaperManager.getInstance(activity);
        // before holds the home and lock bitmaps from the last round. Each row of changed says
        // which of the two must be new for that choice: home only, lock only, then both.
        Bitmap[] before = {null, null};
        int[] choices = {R.id.home_type, R.id.lock_type, R.id.both_type};
        boolean[][] changed = {{true, false}, {false, true}, {true, true}};
        for (int i = 0; i < 3; i++) {
            // Each round feeds the same crop result back, which opens the wallpaper type dialog
            // again.
            shadowOf(activity).receiveResult(crop, resultCode, result);
            shadowOf(getMainLooper()).idle();
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("wallpaper_type_dialog");
            dialog.getDialog().findViewById(choices[i]).performClick();
            // Reset so that the toast from the previous round cannot satisfy the wait.
            ShadowToast.reset();
            waitForToast("Wallpaper set");
            // Choosing a type dismisses the dialog.
            assertTrue(dialog.isRemoving() || !dialog.isAdded());
            int[] flags = {WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK};
            for (int f = 0; f < 2; f++) {
                Bitmap now = shadowOf(wallpaper).getBitmap(flags[f]);
                if (changed[i][f]) {
                    // A screen that was chosen gets a new bitmap at the display's full size.
                    assertNotSame(before[f], now);
                    assertEquals(width, now.getWidth());
                    assertEquals(DisplayResolution.getHeight(activity), now.getHeight());
                } else {
                    // A screen that was not chosen keeps the very same bitmap object.
                    assertSame(before[f], now);
                }
                before[f] = now;
            }
        }
    }

    @Test
    public void cropErrorShowsItsMessageOrTheGenericOne() throws Exception {
        open(0);
        activity.findViewById(R.id.btn_feature_wallpaper).performClick();
        Intent crop = waitForStarted(activity);
        // An error result carrying a Throwable shows that Throwable's message.
        shadowOf(activity).receiveResult(crop, UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, new Throwable("bad crop")));
        assertEquals("bad crop", ShadowToast.getTextOfLatestToast());
        // Without a Throwable, the generic text is shown instead.
        shadowOf(activity).receiveResult(crop, UCrop.RESULT_ERROR, new Intent());
        assertEquals("The photo could not be cropped", ShadowToast.getTextOfLatestToast());
        // A failed crop never opens the wallpaper type dialog.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("wallpaper_type_dialog"));
    }

    /** Waits for the save toast, checks the saved copy, and removes what the save wrote. */
    private void checkSavedAndRemove() throws Exception {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The save asks the media scanner to index the new file, and that broadcast carries the
        // saved path.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File saved = new File(scan.getData().getPath());
        File folder = saved.getParentFile();
        assertEquals("Photo saved to " + folder, ShadowToast.getTextOfLatestToast());
        // The copy must match the size of photo 0's board image, so the full image was saved.
        assertEquals(new File(boards, "stage1/a-wide.png").length(), saved.length());
        saved.delete();
        // Walks upward from the file's folder, deleting each folder in turn. It stops at the root
        // or at the first folder that still holds something, since delete fails there.
        for (File dir = folder; dir != null && dir.delete(); dir = dir.getParentFile()) {
            // Removes the folders that the save made, as long as they are empty.
        }
    }

    @Test
    public void saveWithPermissionCopiesIntoPictures() throws Exception {
        open(0);
        // Granted before the click so that the save runs without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.btn_feature_save).performClick();
        checkSavedAndRemove();
    }

    @Test
    public void saveAsksForPermissionAndSavesOnlyWhenGranted() throws Exception {
        open(0);
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Without the grant, the click requests the permission instead of saving.
        activity.findViewById(R.id.btn_feature_save).performClick();
        assertEquals(permission[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records permission requests but never answers them, so the result is
        // delivered by hand.
        activity.onRequestPermissionsResult(1, permission, new int[] {PackageManager.PERMISSION_DENIED});
        // Gives a background save and its toast time to appear if the denial had started one.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(ShadowToast.getTextOfLatestToast());

        // Granted on the application as well as reported, so any later check agrees with the
        // result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        activity.onRequestPermissionsResult(1, permission, new int[] {PackageManager.PERMISSION_GRANTED});
        checkSavedAndRemove();
    }

    @Test
    public void shareSendsTheTempCopyThroughTheFileProvider() throws Exception {
        open(0);
        activity.findViewById(R.id.btn_feature_share).performClick();
        Intent chooser = waitForStarted(activity);
        // The chooser wraps the send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // The stream is a content URI from the app's FileProvider for the temp copy, not a file
        // URI.
        assertEquals(Uri.parse("content://com.obsanix.bts.v.wallpaper/photos/photo_temp.jpg"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void fullScreenOpensAtTheCurrentPhotoAndTapReturns() throws Exception {
        open(1);
        // Full screen opens at the current photo, passed by its path, and finishes the photo
        // screen.
        activity.findViewById(R.id.btn_feature_full_screen).performClick();
        Intent intent = waitForStarted(activity);
        assertEquals(FullscreenPhotoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(photos.get(1).getPath(), intent.getStringExtra("extra_photo_click_signature"));
        assertTrue(activity.isFinishing());

        // Built from the captured intent, as the launch would be on a device.
        FullscreenPhotoActivity fullscreen = Robolectric.buildActivity(FullscreenPhotoActivity.class, intent).setup().get();
        ViewPager pager = fullscreen.findViewById(R.id.fullscreen_pager);
        assertTrue(pager.getAdapter() instanceof PhotoFullscreenAdapter);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        // Tapping the photo returns to the photo screen at the photo now shown, page 0, in the
        // same album.
        pager.getChildAt(0).findViewById(R.id.photo).performClick();
        Intent back = shadowOf(fullscreen).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("Stage", back.getStringExtra("extra_album"));
        assertEquals(photos.get(0).getPath(), back.getStringExtra("extra_photo_click_signature"));
        assertTrue(fullscreen.isFinishing());
    }
}
