package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import polaris.downloader.tiktok.AppTestBase;
import polaris.downloader.tiktok.ui.model.Post;

public class PostDaoTest extends AppTestBase {

    @Test
    public void entityKeepsEveryPostFieldInItsBase64ColumnAndGivesItBack() {
        Post post = new Post();
        post.setPostUrl("https://www.tiktok.com/@ann/video/1");
        post.setTimestamp(42L);
        post.setStatus(3);
        post.setPlayUrl("https://v.example/1.mp4");
        post.setThumbnailUrl("https://p.example/cover.jpg");
        post.setVideoId("71");
        post.setLocalPath("/sdcard/Download/ann_1.mp4");
        post.setAuthor("ann");
        post.setFilePath("https://p.example/avatar.jpg");
        // The non-ASCII letter checks the UTF-8 round trip through Base64.
        post.setContent("a caption with ü #tag");

        PostEntity entity = new PostEntity(post);
        // Each column holds the Base64 of the field's UTF-8 bytes.
        assertEquals(post.getPostUrl(), decode(entity.url));
        assertEquals(post.getPlayUrl(), decode(entity.videoUrl));
        assertEquals(post.getLocalPath(), decode(entity.videoFile));
        assertEquals(post.getContent(), decode(entity.content));

        Post back = entity.toPost();
        assertEquals(post.getPostUrl(), back.getPostUrl());
        assertEquals(42L, back.getTimestamp());
        assertEquals(3, back.getStatus());
        assertEquals(post.getPlayUrl(), back.getPlayUrl());
        assertEquals(post.getThumbnailUrl(), back.getThumbnailUrl());
        assertEquals(post.getVideoId(), back.getVideoId());
        assertEquals(post.getLocalPath(), back.getLocalPath());
        assertEquals(post.getAuthor(), back.getAuthor());
        assertEquals(post.getFilePath(), back.getFilePath());
        assertEquals(post.getContent(), back.getContent());

        Post bare = new Post();
        bare.setPostUrl("u");
        // Content never set comes back as "" rather than null.
        assertEquals("", new PostEntity(bare).toPost().getContent());
    }

    @Test
    public void insertReplacesByUrlUpdateAndDeleteMatchTheUrlOnly() {
        PostDao dao = new PostRepository(RuntimeEnvironment.getApplication()).database.postDao();
        Post post = post("https://www.tiktok.com/@ann/video/1", "first");
        // The returned row id is positive on insert.
        assertTrue(run(dao.insert(new PostEntity(post))) > 0);
        post.setContent("second");
        // A second insert with the same URL replaces the row instead of adding one.
        run(dao.insert(new PostEntity(post)));
        List<PostEntity> rows = dao.observeDownloaded().blockingFirst();
        assertEquals(1, rows.size());
        assertEquals("second", rows.get(0).toPost().getContent());

        // An update with an unknown URL changes no rows.
        assertEquals(0, (int) run(dao.update(new PostEntity(post("https://other", "x")))));
        post.setStatus(2);
        assertEquals(1, (int) run(dao.update(new PostEntity(post))));
        // At status 2 the row no longer counts as downloaded.
        assertEquals(0, dao.observeDownloaded().blockingFirst().size());

        Post sameUrl = post(post.getPostUrl(), "other caption");
        // Delete matches on the URL alone; the differing caption does not matter.
        assertEquals(1, (int) run(dao.delete(new PostEntity(sameUrl))));
        // A second delete finds nothing.
        assertEquals(0, (int) run(dao.delete(new PostEntity(sameUrl))));
    }

    private static Post post(String url, String caption) {
        Post post = new Post();
        post.setPostUrl(url);
        post.setStatus(3);
        post.setContent(caption);
        return post;
    }

    /** Room refuses the main thread; the app runs these on its database scheduler. */
    private static <T> T run(Single<T> single) {
        return single.subscribeOn(Schedulers.io()).blockingGet();
    }

    private static String decode(String column) {
        return new String(Base64.decode(column, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
