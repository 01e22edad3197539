/*
 * Downloads an album's pins from Pinterest board pages, turns each pin into a Photo, and inserts
 * it into the local database. After that it tells a listener on the main thread. doInBackground
 * hands the work to fetchPins on a worker thread, and onPostExecute calls notifyUpdateSuccess,
 * which calls the listener. Paging goes on from the first page not yet fully stored and stops at
 * the first page whose request fails or whose body is not JSON. A page missing "data" or "pins"
 * ends the whole fetch.
 */
package com.obsanix.bts.v.wallpaper.network;

import android.content.Context;
import android.os.AsyncTask;

import com.obsanix.bts.v.wallpaper.model.Photo;
import com.obsanix.bts.v.wallpaper.sqlite.LocalDataProxy;
import com.obsanix.bts.v.wallpaper.util.Logger;
import com.obsanix.bts.v.wallpaper.util.SharedPreferenceUtil;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PinterestUpdateDataTask extends AsyncTask<Void, Void, Void> {

    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private OnUpdateDataListener mListener;
    private String mAlbum;

    public PinterestUpdateDataTask(Context context, String album, OnUpdateDataListener onUpdateDataListener) {
        mContext = context;
        mListener = onUpdateDataListener;
        mAlbum = album;
    }

    /**
     * Runs a blocking HTTP GET, so it must not be called on the main thread. It returns null when
     * the network fails or the body is not valid JSON, and that null is what ends the paging loop
     * in fetchPins.
     */
    public static JSONObject loadData(String urlOfPin) {
        JSONObject resultJsonObj = null;
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(urlOfPin)
                    .build();
            Response response = client.newCall(request).execute();
            resultJsonObj = new JSONObject(response.body().string());

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultJsonObj;
    }

    protected Void fetchPins(final Void... voids) {
        JSONObject dataObj;
        try {
            Logger.d(TAG, "context-album: " + mContext + "   " + mAlbum);
            Logger.d(TAG, "count " + LocalDataProxy.getInstance(mContext).countPhotosInAlbum(mAlbum));
            int countPin = (int) LocalDataProxy.getInstance(mContext).countPhotosInAlbum(mAlbum);
            // Each board page holds 50 pins; continue from the next page not yet stored
            int index = countPin / 50 + 1;
            // Example: with 120 photos stored, index starts at 120 / 50 + 1 = 3. Page 3, which
            // also holds photos already stored, is requested again in full, then page 4, and so
            // on.
            do {
                Logger.d(TAG, "index " + index);
                // The URL is the "pinterest_api" preference, or the built-in base when it is
                // unset, followed by the lowercased album name joined to the page number, then
                // "/pins/". For example, album "Jin" and index 3 give ".../jin3/pins/".
                String url = SharedPreferenceUtil.getInstance(mContext).getString("pinterest_api", "https://api.pinterest.com/v3/pidgets/boards/sampleuser/") + (mAlbum + index).toLowerCase() + "/pins/";
                Logger.d(TAG, "url: " + url);
                dataObj = loadData(url);
                if (dataObj != null) {
                    // If either key is missing, a JSONException is thrown here and caught by the
                    // outer handler, which ends the loop for all later pages too.
                    JSONObject data = dataObj.getJSONObject("data");
                    JSONArray pins = data.getJSONArray("pins");
                    Logger.d(TAG, "pins size: " + pins.length());
                    for (int i = 0; i < pins.length(); i++) {
                        try {
                            String thumbnail = pins.getJSONObject(i).getJSONObject("images").getJSONObject("237x").getString("url");
                            // The full-size URL is built by replacing the "237x" size segment of
                            // the thumbnail URL with "1200x".
                            String path = thumbnail.replace("237x", "1200x");
                            // The pin's description is used as the photo's creation date.
                            String created_string = pins.getJSONObject(i).getString("description");

                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                // parse(String) only needs the text to begin with a date, so a
                                // description such as "2020-05-01 new" passes and is stored whole.
                                // Text that does not start with a date falls back to the fixed
                                // default.
                                formatter.parse(created_string);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                created_string = "2019-01-01";
                            }
                            Photo photo = new Photo().setPath(path).setThumbnail(thumbnail).setCreated(created_string);
                            LocalDataProxy.getInstance(mContext).insertToAlbum(mAlbum, photo);
                            Logger.d(TAG, thumbnail);
                        } catch (JSONException e) {
                            // A pin without these fields is skipped; the rest are still stored.
                            e.printStackTrace();
                        }

                    }
                }
                index++;
            }
            while (dataObj != null);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return null;
    }

    /**
     * Runs once fetchPins returns, even when no page loaded, because fetchPins catches its JSON
     * and network errors itself. The listener therefore cannot tell a real download from an empty
     * one.
     */
    protected void notifyUpdateSuccess(Void avoid) {
        super.onPostExecute(avoid);
        mListener.OnUpdateDataSuccess();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return fetchPins(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        notifyUpdateSuccess(aVoid);
    }

    public interface OnUpdateDataListener {
        void OnUpdateDataSuccess();
    }
}
