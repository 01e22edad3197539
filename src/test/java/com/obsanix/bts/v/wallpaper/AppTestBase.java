/*
 * Gives each app test a new board folder and server, and points the app at the server through the
 * pinterest_api preference. After each test it waits for queued AsyncTasks, stops the server, then
 * nulls the instance fields of the app's singletons so the next test rebuilds them. The helpers
 * write test images, run a sync, and wait by stepping both real time and the Robolectric main
 * looper.
 */
package com.obsanix.bts.v.wallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import boardserver.BoardServer;
import com.obsanix.bts.v.wallpaper.ad.Admob;
import com.obsanix.bts.v.wallpaper.network.DataSourceManager;
import com.obsanix.bts.v.wallpaper.network.PinterestUpdateDataTask;
import com.obsanix.bts.v.wallpaper.sqlite.LocalDataProxy;
import com.obsanix.bts.v.wallpaper.util.SharedPreferenceUtil;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Serves a fresh boards folder through the stand-in board server and clears the app's singletons. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected File boards;
    protected BoardServer server;

    /** The folder that the board server serves: a fresh, empty one. */
    protected File boardsFolder() throws Exception {
        // Protected, so a subclass can return a folder prepared another way.
        return Files.createTempDirectory("boards").toFile();
    }

    @Before
    public void startBoardServer() throws Exception {
        boards = boardsFolder();
        server = new BoardServer(boards);
        // server.start returns the address stored under pinterest_api. commit rather than apply
        // writes it before any code under test reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pinterest_api", server.start()).commit();
    }

    @After
    public void stopBoardServer() throws Exception {
        // Lets the syncs that the test started end before the singletons they use are cleared.
        final boolean[] drained = {false};
        // A task on the serial executor runs only after every task queued before it, so once it
        // sets the flag all earlier tasks have finished.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> drained[0] = true);
        waitFor(() -> drained[0]);
        server.stop();
        // Reflection nulls each listed class's static field named instance, so the next
        // getInstance builds a fresh object on the fresh preferences and database.
        for (Class<?> type : new Class<?>[] {Admob.class, DataSourceManager.class, LocalDataProxy.class,
                SharedPreferenceUtil.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Adds images of the given size to board folder {@code board}, one per name. */
    protected void addPins(String board, int width, int height, String... names) throws Exception {
        File folder = new File(boards, board);
        folder.mkdirs();
        for (String name : names) {
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D graphics = image.createGraphics();
            // The colour comes from the low 24 bits of the name's hash, so images with different
            // names usually differ in content.
            graphics.setColor(new java.awt.Color(name.hashCode() & 0xFFFFFF));
            graphics.fillRect(0, 0, width, height);
            graphics.dispose();
            // Written as PNG whatever the name's extension.
            ImageIO.write(image, "png", new File(folder, name));
        }
    }

    protected static String[] names(String prefix, int count) {
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            // Example: names("pin", 3) gives pin000.png, pin001.png and pin002.png. The zero
            // padding keeps name order the same as number order below 1000.
            names[i] = String.format("%s%03d.png", prefix, i);
        }
        return names;
    }

    /** Syncs the album from the board server, as the app does, and waits for the task to end. */
    protected static void sync(String album) throws Exception {
        final boolean[] done = {false};
        // The callback sets the flag, and waitFor keeps stepping the main looper, where an
        // AsyncTask's completion is delivered.
        new PinterestUpdateDataTask(RuntimeEnvironment.getApplication(), album, () -> done[0] = true).execute();
        waitFor(() -> done[0]);
    }

    /** Waits for the activity to start another one and returns its intent. */
    protected static Intent waitForStarted(Activity activity) throws Exception {
        final Intent[] started = {null};
        // getNextStartedActivity consumes the intent it returns, so the intent is saved in the
        // array instead of being read a second time.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Runs the main looper and real background threads until the condition holds, for at most 20 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is on the wall clock, because idleFor moves only the looper's clock.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep gives background threads real time. idleFor then runs the main-thread work
            // posted meanwhile and moves the looper clock the same 20 ms.
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
