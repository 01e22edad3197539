/*
 * Reads an image from a content URI and installs it as wallpaper on a background thread. On API
 * levels below N the decoded bitmap is set as is. From N on it is stretched to the display size
 * and applied to the home screen, the lock screen, or both, according to the wallpaper type. Any
 * exception during decoding or installing sets mFailed, which onPostExecute turns into the failure
 * callback instead of success.
 */
package com.obsanix.bts.v.wallpaper.asynctask;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;

import com.obsanix.bts.v.wallpaper.util.DisplayResolution;
import com.obsanix.bts.v.wallpaper.util.Logger;
import com.obsanix.bts.v.wallpaper.util.WallpaperType;

/**
 * Decodes the image at mUri and applies it as wallpaper in the background. The listener is told
 * on the main thread afterwards whether setting succeeded.
 */
public class SetWallpaperAsynctask extends AsyncTask<Void, Void, Void> {
    private final String TAG = getClass().getSimpleName();

    private WallpaperType mType;
    private Context mContext;
    private OnSetWallpaperListener mListener;
    private Uri mUri;
    private boolean mFailed;

    public interface OnSetWallpaperListener {
        void OnSetWallpaperSuccess();
        void OnSetWallpaperFailure();
    }

   public SetWallpaperAsynctask(WallpaperType type, Context context, Uri uri, OnSetWallpaperListener listener) {
        mType = type;
        mContext = context;
        mListener = listener;
        mUri = uri;
    }

    /**
     * Scales each axis on its own, so the aspect ratio is not kept: a 1000x2000 image aimed at
     * 1080x1920 gets factors 1.08 and 0.96 and comes out 1080x1920.
     */
    private Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, false);
    }

    private Bitmap getWallpaperBitmap(Bitmap bitmapInput) {
        Bitmap resizedBitmap = getResizedBitmap(bitmapInput,
                DisplayResolution.getWidth(mContext),
                DisplayResolution.getHeight(mContext));
        // Draws the scaled image at the origin of a new ARGB_8888 bitmap of exactly the display
        // size, so the result always has that size.
        Bitmap bitmap = Bitmap.createBitmap(DisplayResolution.getWidth(mContext), DisplayResolution.getHeight(mContext), Bitmap.Config.ARGB_8888);
        Canvas can = new Canvas(bitmap);
        can.drawBitmap(resizedBitmap, 0, 0, null);
        return bitmap;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            Bitmap bitmapInput = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), mUri);
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(mContext);
            // The setBitmap overload that takes a screen flag exists only from N on, so older
            // versions set the unscaled bitmap as the system wallpaper.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                wallpaperManager.setBitmap(bitmapInput);
            } else {
                Logger.d(TAG, "doInBackground: "+mType);
                switch (mType) {
                    case HOME:
                        // The null crop hint uses the whole bitmap, and true allows the wallpaper
                        // to be backed up.
                        wallpaperManager.setBitmap(getWallpaperBitmap(bitmapInput), null, true, WallpaperManager.FLAG_SYSTEM);
                        break;

                    case LOCK:
                        wallpaperManager.setBitmap(getWallpaperBitmap(bitmapInput), null, true, WallpaperManager.FLAG_LOCK);
                        break;

                    case HOME_AND_LOCK:
                        // A separate scaled bitmap is built for each screen.
                        wallpaperManager.setBitmap(getWallpaperBitmap(bitmapInput), null, true, WallpaperManager.FLAG_SYSTEM);
                        wallpaperManager.setBitmap(getWallpaperBitmap(bitmapInput), null, true, WallpaperManager.FLAG_LOCK);
                        break;
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "doInBackground " + e.getMessage());
            mFailed = true;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (mFailed) {
            mListener.OnSetWallpaperFailure();
        } else {
            mListener.OnSetWallpaperSuccess();
        }
    }
}
