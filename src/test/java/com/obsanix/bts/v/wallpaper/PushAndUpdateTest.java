/*
 * Checks the push and update path. A push carrying a title and message starts UpdateDataService
 * and posts a notification that opens SplashScreen; a push without them does neither. The update
 * service, once created, runs in the foreground, syncs every album in Constants.ALBUM from the
 * board server and then stops itself.
 */
package com.obsanix.bts.v.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.obsanix.bts.v.wallpaper.fcm.MyFirebaseMessagingService;
import com.obsanix.bts.v.wallpaper.service.UpdateDataService;
import com.obsanix.bts.v.wallpaper.sqlite.LocalDataProxy;
import com.obsanix.bts.v.wallpaper.ui.activity.SplashScreen;
import com.obsanix.bts.v.wallpaper.util.Constants;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class PushAndUpdateTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every notification that the shadowed manager currently holds.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pushWithDataStartsTheUpdateAndNotifiesWithoutDataOnlyLogs() {
        Intent push = new Intent(app, MyFirebaseMessagingService.class);
        // The push arrives as a start command whose extras are the message data; a start id is
        // needed for each start.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        // Without title and message, no service is started and nothing is posted.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(0, notifications().size());

        push.putExtra("title", "New photos").putExtra("message", "Take a look");
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 2);
        assertEquals(UpdateDataService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Notification notification = notifications().get(0);
        assertEquals("New photos", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Take a look", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashScreen.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void updateServiceRunsInTheForegroundAndSyncsEveryAlbum() throws Exception {
        for (String album : Constants.ALBUM) {
            // Each album gets a board named after it in lower case with a 1 appended, holding two
            // 8 by 8 images.
            addPins(album.toLowerCase() + "1", 8, 8, names(album, 2));
        }
        ServiceController<UpdateDataService> service = Robolectric.buildService(UpdateDataService.class).create();
        // The foreground notification is already set by create, before any start command.
        Notification foreground = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Updating photos", foreground.extras.getString(Notification.EXTRA_TITLE));
        service.startCommand(0, 1);
        // The service stops itself when the sync ends, so the counts are read only after a
        // complete sync.
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        for (String album : Constants.ALBUM) {
            assertEquals(2, LocalDataProxy.getInstance(app).countPhotosInAlbum(album));
        }
    }
}
