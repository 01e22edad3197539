/*
 * Returns an album's photos to a listener from the local database, and decides from how many are
 * stored whether to answer at once or to wait for a fresh Pinterest download.
 */
package com.obsanix.bts.v.wallpaper.network;

import android.content.Context;

import com.obsanix.bts.v.wallpaper.model.Photo;
import com.obsanix.bts.v.wallpaper.sqlite.LocalDataProxy;
import com.obsanix.bts.v.wallpaper.util.Logger;

import java.util.ArrayList;

public class DataSourceManager {

    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private static DataSourceManager instance = null;


    private DataSourceManager(Context context) {
        mContext = context;
    }

    /**
     * Lazily creates a single shared instance that keeps the first caller's context. Later calls
     * ignore their context argument.
     */
    public static DataSourceManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataSourceManager(context);
        }
        return instance;
    }

    public void getPhotoList(final String album, final OnLoadPhotosListener onLoadPhotosListener) {
        ArrayList<Photo> photoList = LocalDataProxy.getInstance(mContext).getAlbumPhotoList(album);
        Logger.d(TAG, "local size: " + photoList.size());
        // Example: with 150 stored photos, the listener gets them at once and a refresh runs in
        // the background with an empty callback. With 40 stored photos, the listener is called
        // only after the download task finishes, from its onPostExecute on the main thread, with
        // the album re-read from the database.
        if (photoList.size() > 100) {
            onLoadPhotosListener.OnLoadPhotosSuccess(photoList);
            new PinterestUpdateDataTask(mContext, album, new PinterestUpdateDataTask.OnUpdateDataListener() {
                @Override
                public void OnUpdateDataSuccess() {
                }
            }).execute();
        } else {
            new PinterestUpdateDataTask(mContext, album, new PinterestUpdateDataTask.OnUpdateDataListener() {
                @Override
                public void OnUpdateDataSuccess() {
                    ArrayList<Photo> albumPhotoList = LocalDataProxy.getInstance(mContext).getAlbumPhotoList(album);
                    onLoadPhotosListener.OnLoadPhotosSuccess(albumPhotoList);
                }
            }).execute();
        }
    }


}
