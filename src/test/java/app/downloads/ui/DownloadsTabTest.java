package app.downloads.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import app.database.PostEntity;
import app.download.popup.PostViewHolder;
import app.util.StorageUtil;
import polaris.downloader.tiktok.AppTestBase;
import polaris.downloader.tiktok.ui.activity.MainActivity;
import polaris.downloader.tiktok.ui.model.Post;
import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

/** The Downloads tab as a user meets it: rows from the database, the row menu, the empty state. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class DownloadsTabTest extends AppTestBase {
    private MainActivity main;
    private DownloadsListFragment fragment;
    private RecyclerView list;

    @Test
    public void listShowsDownloadedRowsNewestFirstAndDropsADeletedOne() throws Exception {
        openDownloadsTab();
        // Before any row exists, the empty state and the guide are shown.
        assertTrue(fragment.getView().findViewById(R.id.empty_layout).isShown());
        assertTrue(fragment.getView().findViewById(R.id.download_guide).isShown());

        // Timestamps are saved out of order (1000, 3000, 2000). The list must order them 3000,
        // 2000, 1000.
        saved("111", 1000L, 3, "alice");
        Post bob = saved("222", 3000L, 3, "bob");
        saved("333", 2000L, 3, "carol");
        // Status 1 rather than 3 keeps this row out of the list.
        saved("444", 4000L, 1, "dave"); // still downloading: not listed
        settle(() -> list.getChildCount() == 3);
        assertEquals("bob carol alice", authors());
        assertFalse(fragment.getView().findViewById(R.id.empty_layout).isShown());
        screenshot(main, "downloads-list");

        // Row 0 is the 3000 row. Confirming the dialog must remove both the row and its file.
        pickFromRowMenu(0, R.id.ap);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> list.getChildCount() == 2);
        assertEquals("carol alice", authors());
        assertFalse(new File(bob.getLocalPath()).exists());

        // A row bound again to a post without a local file shows that post, not the one before.
        Post noFile = new Post();
        noFile.setPostUrl("https://www.tiktok.com/@erin/video/555");
        noFile.setAuthor("erin");
        // This post has no local path, so the holder must clear what it showed for the previous
        // post.
        DownloadsListFragment.submitPosts(fragment, Collections.singletonList(noFile));
        settle(() -> list.getChildCount() == 1);
        assertEquals("erin", authors());
    }

    @Test
    public void repostSaysTheAppIsMissingElseOpensItWithTheFile() throws Exception {
        openDownloadsTab();
        saved("111", 1000L, 3, "alice");
        settle(() -> list.getChildCount() == 1);

        pickFromRowMenu(0, R.id.b6);
        // While the activity is not registered, only a toast appears and nothing is started.
        assertEquals(main.getString(R.string.ek), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        ComponentName editor = new ComponentName("com.zhiliaoapp.musically",
                "com.ss.android.ugc.aweme.shortvideo.cut.VECutVideoActivity");
        // Registers the activity so the package manager can resolve it.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(editor);
        pickFromRowMenu(0, R.id.b6);
        // The started intent is a wrapper; the real target travels in EXTRA_INTENT.
        Intent target = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(editor, target.getComponent());
        // The stream is a content URI from the file provider, not a file path.
        assertEquals("content://tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.fileprovider"
                + "/download/TiktokDownloader/alice_111.mp4", target.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    private void openDownloadsTab() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.gw);
        // Selecting the tab creates the fragment, so the fragment is read only after settling.
        settle(null);
        fragment = main.getDownloadFragment();
        list = fragment.getView().findViewById(R.id.post_list);
    }

    /** A finished download: its file in the download folder and its row in the app's database. */
    private Post saved(String id, long time, int status, String author) throws Exception {
        Post post = new Post();
        post.setPostUrl("https://www.tiktok.com/@" + author + "/video/" + id);
        post.setTimestamp(time);
        post.setStatus(status);
        post.setAuthor(author);
        post.setContent("caption of " + author);
        post.setVideoId(id);
        post.setLocalPath(StorageUtil.downloadPath(author + "_" + id + ".mp4"));
        try (FileOutputStream out = new FileOutputStream(post.getLocalPath())) {
            // Four bytes only. The 15000 ms (15 s) duration comes from the metadata shadow, not
            // from the file.
            out.write(new byte[] {0, 0, 0, 24});
        }
        ShadowMediaMetadataRetriever.addMetadata(post.getLocalPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
        // blockingGet waits for the insert on the io thread, so the row exists before the list
        // settles.
        fragment.postRepository.database.postDao().insert(new PostEntity(post))
                .subscribeOn(Schedulers.io()).blockingGet();
        return post;
    }

    /** Taps the row's menu button, then the item in the popup menu that opens. */
    private void pickFromRowMenu(int row, int itemId) throws Exception {
        ((PostViewHolder) list.findViewHolderForAdapterPosition(row)).menuView.performClick();
        settle(null);
        ListView items = (ListView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // The popup's adapter items are the menu items, matched here by id.
            if (((android.view.MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                items.performItemClick(null, i, 0);
            }
        }
        settle(null);
    }

    private String authors() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            PostViewHolder row = (PostViewHolder) list.getChildViewHolder(list.getChildAt(i));
            names.append(i == 0 ? "" : " ").append(row.authorView.getText());
        }
        return names.toString();
    }

    /** Runs the main looper while the database threads deliver, until done holds (or ~2 s). */
    private static void settle(BooleanSupplier done) throws Exception {
        // 100 rounds of 20 ms give about 2 s. With null the full loop always runs.
        for (int i = 0; i < 100 && (done == null || !done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle delivers whatever was posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

}
