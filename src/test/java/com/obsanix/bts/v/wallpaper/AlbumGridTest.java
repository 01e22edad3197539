/*
 * Drives the first album tab against images served by the board server, checking pages of 20, the
 * new label, thumbnail loading and taps on photos. Each test writes images to board stage1, opens
 * MainActivity and waits until the Stage tab's grid has an adapter. It then scrolls and moves the
 * looper clock to step through the load-more delay.
 */
package com.obsanix.bts.v.wallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.obsanix.bts.v.wallpaper.ad.Admob;
import com.obsanix.bts.v.wallpaper.ui.activity.MainActivity;
import com.obsanix.bts.v.wallpaper.ui.activity.PhotoViewActivity;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import org.junit.Test;
import org.robolectric.Robolectric;

public class AlbumGridTest extends AppTestBase {
    private MainActivity main;
    private RecyclerView grid;

    private RecyclerView openStageGrid() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment 0 is the first pager page, which is the Stage album.
        View page = main.getSupportFragmentManager().getFragments().get(0).getView();
        grid = page.findViewById(R.id.lv_photo);
        // The adapter appears only after the first page arrives from real background work, so this
        // waits instead of idling once.
        waitFor(() -> grid.getAdapter() != null);
        // The initial progress view is hidden once the first page shows.
        assertEquals(View.GONE, page.findViewById(R.id.load_init).getVisibility());
        return grid;
    }

    /** Scrolls to the last photo: the load-more bar shows, and 2 s later the next page is there. */
    private View scrollToEnd(int expectedCount) {
        View loadMore = ((View) grid.getParent()).findViewById(R.id.load_more_progress);
        int count = grid.getAdapter().getItemCount();
        // Scrolling to the last item puts it within the scroll listener's threshold, so the next
        // page is asked for.
        grid.scrollToPosition(count - 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        // At 1.9 s after the scroll nothing has been added yet. By 2.3 s the page is in, which
        // brackets the 2 s delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertEquals(count, grid.getAdapter().getItemCount());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(expectedCount, grid.getAdapter().getItemCount());
        return loadMore;
    }

    @Test
    public void gridPagesTwentyAtATimeToTheEndOfTheAlbum() throws Exception {
        // 45 photos make pages of 20, 20 and 5.
        addPins("stage1", 8, 8, names("pin", 45));
        openStageGrid();
        assertEquals(20, grid.getAdapter().getItemCount());
        // The bar hides again once the second page is added.
        assertEquals(View.GONE, scrollToEnd(40).getVisibility());
        scrollToEnd(45);
        // The page past the end adds nothing, and no further page is asked for.
        View loadMore = scrollToEnd(45);
        assertEquals(View.GONE, loadMore.getVisibility());
        grid.scrollToPosition(0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        grid.scrollToPosition(44);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // Scrolling back to the end asks for nothing more, because the count never grew after the
        // empty page.
        assertEquals(View.GONE, loadMore.getVisibility());
    }

    @Test
    public void newLabelOnlyForTodayAndThumbnailReplacesPlaceholder() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date();
        // Each name starts with a date taken from the device clock, one for today and one for
        // yesterday.
        addPins("stage1", 8, 8, day.format(now) + "-a.png",
                day.format(new Date(now.getTime() - 24 * 3600 * 1000L)) + "-b.png");
        openStageGrid();
        // Names sort by date: yesterday's photo comes first.
        View yesterday = grid.findViewHolderForAdapterPosition(0).itemView;
        View today = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, today.findViewById(R.id.tv_label_new).getVisibility());
        assertEquals(View.GONE, yesterday.findViewById(R.id.tv_label_new).getVisibility());
        // The placeholder hides once the thumbnail has loaded, and the photo view takes its place.
        waitFor(() -> today.findViewById(R.id.photo_nonce).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, today.findViewById(R.id.photo).getVisibility());
    }

    @Test
    public void tappingAPhotoAsksForAnAdThenOpensIt() throws Exception {
        addPins("stage1", 8, 8, names("pin", 3));
        openStageGrid();
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.photo).performClick();
        // A positive last show time means the tap went through Admob's interstitial before
        // anything was opened.
        assertTrue(Admob.admobInterstitialAd.getLastTimeShow() > 0);
        // Running the looper lets the interstitial's listener start the next activity.
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Stage", intent.getStringExtra("extra_album"));
        // Position 1 is pin001. The signature is the photo's full-size path on the board server,
        // under 1200x.
        assertEquals(server.getBaseUrl() + "stage1/1200x/pin001.png",
                intent.getStringExtra("extra_photo_click_signature"));
    }
}
