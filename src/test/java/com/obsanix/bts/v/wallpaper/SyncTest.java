/*
 * Checks syncing boards into the local album store. Pins become photos with 237x thumbnails and
 * 1200x paths, dated by their description, and a second sync picks up at the last, partly filled
 * page instead of rereading every board. It also checks when getPhotoList answers from the store
 * at once and when it waits for the sync.
 */
package com.obsanix.bts.v.wallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import com.obsanix.bts.v.wallpaper.model.Photo;
import com.obsanix.bts.v.wallpaper.network.DataSourceManager;
import com.obsanix.bts.v.wallpaper.sqlite.LocalDataProxy;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SyncTest extends AppTestBase {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void syncStoresEachPinOnceAndResumesAtTheLastPartialPage() throws Exception {
        // Fifty images fill page 1 exactly, while stage2 is a partial page with two images.
        addPins("stage1", 8, 8, names("2026-03-04-pin", 50));
        addPins("stage2", 8, 8, "2026-05-06-a.png", "no-date.png");
        sync("Stage");

        List<Photo> photos = LocalDataProxy.getInstance(context).getAlbumPhotoList("Stage");
        assertEquals(52, photos.size());
        Photo first = photos.get(0);
        // Thumbnail and path differ only in the size segment of the board server URL.
        assertEquals(server.getBaseUrl() + "stage1/237x/2026-03-04-pin000.png", first.getThumbnail());
        assertEquals(server.getBaseUrl() + "stage1/1200x/2026-03-04-pin000.png", first.getPath());
        assertEquals("2026-03-04", first.getCreated());
        assertEquals("2026-05-06", photos.get(50).getCreated());
        // no-date.png has no date in its description, so the stored date falls back to 2019-01-01.
        assertEquals("2019-01-01", photos.get(51).getCreated());

        // Page 1 is gone: a sync that started there would stop at once.
        for (File image : new File(boards, "stage1").listFiles()) {
            image.delete();
        }
        new File(boards, "stage1").delete();
        // stage2 now holds three images, and only the new one may be added.
        addPins("stage2", 8, 8, "zz-new.png");
        sync("Stage");
        photos = LocalDataProxy.getInstance(context).getAlbumPhotoList("Stage");
        assertEquals(53, photos.size());
        HashSet<String> paths = new HashSet<>();
        for (Photo photo : photos) {
            paths.add(photo.getPath());
        }
        // All 53 paths are distinct, so nothing from stage2 was stored twice.
        assertEquals(53, paths.size());
    }

    @Test
    public void photoListWaitsForTheSyncUnlessMoreThanHundredAreStored() throws Exception {
        final List<ArrayList<Photo>> calls = new ArrayList<>();
        addPins("stage1", 8, 8, names("p", 3));
        // With nothing stored, the callback waits for the sync: no call on return, then one call
        // with all three photos.
        DataSourceManager.getInstance(context).getPhotoList("Stage", calls::add);
        assertEquals(0, calls.size());
        waitFor(() -> calls.size() == 1);
        assertEquals(3, calls.get(0).size());

        calls.clear();
        // Once 101 photos are stored, more than a hundred, the list comes back from the store at
        // once.
        for (int i = 0; i < 101; i++) {
            LocalDataProxy.getInstance(context).insertToAlbum("Casual", new Photo().setPath("stored" + i));
        }
        addPins("casual3", 8, 8, "new.png");
        DataSourceManager.getInstance(context).getPhotoList("Casual", calls::add);
        assertEquals(1, calls.size());
        assertEquals(101, calls.get(0).size());
        // The sync still runs in the background and stores the new pin.
        waitFor(() -> LocalDataProxy.getInstance(context).countPhotosInAlbum("Casual") == 102);
        // After the sync has finished, the callback is not called a second time.
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, calls.size());
    }
}
