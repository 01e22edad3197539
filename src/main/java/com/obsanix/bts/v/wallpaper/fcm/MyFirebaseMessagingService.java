/*
 * When a push message arrives with a non-empty data map, the service starts the background photo
 * refresh and shows a notification built from the payload's "title" and "message" entries. Tapping
 * the notification opens the splash screen. Messages with an empty data map are only logged, so
 * neither the refresh nor the notification happens for them.
 */
package com.obsanix.bts.v.wallpaper.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.obsanix.bts.v.wallpaper.R;
import com.obsanix.bts.v.wallpaper.service.UpdateDataService;
import com.obsanix.bts.v.wallpaper.ui.activity.SplashScreen;
import com.obsanix.bts.v.wallpaper.util.Logger;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private final String TAG = getClass().getSimpleName();
    private final String NOTI_CHANNEL_ID = "fcm_channel_id";

    /**
     * On Android O and later, this service may only start UpdateDataService through
     * startForegroundService. UpdateDataService then calls startForeground from its own onCreate.
     */
    private void updateData() {
        Intent intent = new Intent(MyFirebaseMessagingService.this, UpdateDataService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger.d(TAG, "onMessageReceived");
        if (remoteMessage.getData().size() > 0) {
            updateData();
            // Map.get returns null for a missing "title" or "message" key, and that null is passed
            // on to the builder as it is.
            Map<String, String> data = remoteMessage.getData();
            String title = data.get("title");
            String messageBody = data.get("message");
            Logger.d(TAG, "Message Notification Body: " + messageBody);
            // Creating a channel whose id already exists does not add a second channel, so this
            // block can run on every message. Before O the channel id given to the builder is
            // ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel =
                        new NotificationChannel(NOTI_CHANNEL_ID, "fcm-channel", NotificationManager.IMPORTANCE_HIGH);
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            Random rand = new Random();
            // The id is drawn from 0 to 59999, so each message usually posts a new notification
            // instead of replacing the last one. Two messages that draw the same id still replace
            // each other.
            int n = rand.nextInt(60000);
            Intent intent = new Intent(this, SplashScreen.class);
            // Request code 0 and flags 0 give every message the same PendingIntent match, all
            // opening SplashScreen.
            PendingIntent contentIntent =
                    PendingIntent.getActivity(this, 0, intent, 0);
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTI_CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setContentTitle(title).setContentText(messageBody)
                    .setAutoCancel(true)
                    .setSound(soundUri)
                    .setContentIntent(contentIntent);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(n /* ID of notification */, notificationBuilder.build());
        }
    }
}
