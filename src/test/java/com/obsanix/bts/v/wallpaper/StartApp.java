/*
 * Lets the app run screen by screen and leaves pictures of it rather than checking anything.
 * boardsFolder and addSampleBoards read the same boards property, so either the given folder is
 * served as it is, or sample boards are written into the default folder. The loop builds each
 * started activity from its own intent and ends when a screen starts nothing within its time.
 */
package com.obsanix.bts.v.wallpaper;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.obsanix.bts.v.wallpaper.util.Constants;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): starts the app as Android does, from the manifest's application
 * and launcher activity, with boards served from -Dboards (a sample folder when none is given),
 * follows each screen that is started to the next, and writes a PNG of each under target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Override
    protected File boardsFolder() throws Exception {
        // An empty property is treated the same as an absent one.
        String folder = System.getProperty("boards", "");
        return folder.isEmpty() ? super.boardsFolder() : new File(folder);
    }

    @Before
    public void addSampleBoards() throws Exception {
        if (System.getProperty("boards", "").isEmpty()) {
            for (String album : Constants.ALBUM) {
                // Twelve dated 120-wide images per album, with heights that grow with the name's
                // length, for example 160 + 5 * 20 = 260 for a five-letter name, so the albums
                // look different.
                addPins(album.toLowerCase() + "1", 120, 160 + album.length() * 20, names("2019-01-01-", 12));
            }
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // If the manifest has no launcher activity this is null, and no screen is shown.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File out = new File("target/screens");
        out.mkdirs();
        for (int screen = 1; intent != null; screen++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Lets loads, syncs and timers of this screen run for a few seconds before the picture.
            for (int i = 0; i < 150 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
                // Each round sleeps 20 ms of real time for background work and runs 20 ms of
                // main-looper time. The 150 rounds cap this at about three seconds.
                Thread.sleep(20);
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            View decor = activity.getWindow().getDecorView();
            // The class runs in NATIVE graphics mode, so the drawing produces real pixels at the
            // window's laid-out size.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File(out, screen + "-" + type.getSimpleName() + ".png");
            try (FileOutputStream stream = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("screen " + screen + ": " + type.getName() + " -> " + png.getAbsolutePath());
            // One more second for any start that the screen makes late.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Consumes the recorded start; when it is null the loop ends.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
