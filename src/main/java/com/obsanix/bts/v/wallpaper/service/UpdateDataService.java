/*
 * Refreshes every album listed in Constants.ALBUM in turn while running as a foreground service,
 * which lets it be started from a push message on Android O and later. onCreate posts an ongoing
 * "updating" notification through startForeground. onHandleIntent then prepares the database on
 * the IntentService worker thread and runs one PinterestUpdateDataTask per album, waiting for each
 * to finish. Further start requests queue up and are handled one after another on that same worker
 * thread.
 */
package com.obsanix.bts.v.wallpaper.service;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.obsanix.bts.v.wallpaper.R;
import com.obsanix.bts.v.wallpaper.network.PinterestUpdateDataTask;
import com.obsanix.bts.v.wallpaper.sqlite.LocalDataProxy;
import com.obsanix.bts.v.wallpaper.ui.activity.SplashScreen;
import com.obsanix.bts.v.wallpaper.util.Constants;
import com.obsanix.bts.v.wallpaper.util.Logger;

import java.util.Random;
import java.util.concurrent.ExecutionException;

public class UpdateDataService extends IntentService {

    private final String TAG = getClass().getSimpleName();


    /**
     * Android creates services through this no-argument constructor. The name given is used for
     * the worker thread.
     */
    public UpdateDataService() {
        super("Update_service");
    }

    /**
     * Creates an IntentService.
     *
     * @param name Used to name the worker thread, important only for debugging.
     */
    public UpdateDataService(String name) {
        super(name);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Create Channel
            NotificationChannel channel = new NotificationChannel("update-channel-id", "update-date-channel", NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
        Intent i = new Intent(this, SplashScreen.class);
        Random rand = new Random();
        // startForeground refuses id 0, so the id is drawn from 1 to 60000.
        int n = rand.nextInt(60000) + 1;
        // Request code 0 and flags 0, the same as the push-notification intent, so both open
        // SplashScreen.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, i, 0);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "update-channel-id")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentTitle(getString(R.string.photo_updating)).setContentText(getString(R.string.photo_updating))

                .setAutoCancel(false)
                .setSound(soundUri)
                .setContentIntent(contentIntent);
        // Puts the service in the foreground under the random id, with a notification that does
        // not clear itself when tapped.
        startForeground(n, notificationBuilder.build());

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.d(TAG, "onHandleIntent");
        // The database is prepared before any task inserts photos into it.
        LocalDataProxy.getInstance(this).initDatabase();
        // get() waits for each album's download, so the service stays in the foreground until
        // the last album is stored. Albums are fetched one after another.
        for (final String album : Constants.ALBUM) {
            Logger.d(TAG, "album: " + album);
            try {
                // execute() hands the download to AsyncTask's executor, and get() blocks this
                // worker thread until doInBackground returns. The listener's log runs later on the
                // main thread, so it may appear after the next album has already started.
                new PinterestUpdateDataTask(this, album, new PinterestUpdateDataTask.OnUpdateDataListener() {
                    @Override
                    public void OnUpdateDataSuccess() {
                        Logger.d(TAG, "OnUpdateDataSuccess update success: " + album);
                    }
                }).execute().get();
            } catch (InterruptedException | ExecutionException e) {
                Logger.e(TAG, "onHandleIntent " + e.getMessage());
            }
        }
    }


}
