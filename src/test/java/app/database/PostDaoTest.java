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
        post.setPostId("https://www.tiktok.com/@ann/video/1");
        post.setTimestamp(42L);
        post.setMediaType(3);
        post.setCoverUrl("https://v.example/1.mp4");
        post.setAuthorName("https://p.example/cover.jpg");
        post.setVideoUrl("71");
        post.setDescription("/sdcard/Download/ann_1.mp4");
        post.setDownloadUrl("ann");
        post.setFilePath("https://p.example/avatar.jpg");
        post.setShareUrl("a caption with ü #tag");

        PostEntity entity = new PostEntity(post);
        assertEquals(post.getPostId(), decode(entity.url));
        assertEquals(post.getCoverUrl(), decode(entity.videoUrl));
        assertEquals(post.getDescription(), decode(entity.videoFile));
        assertEquals(post.getShareUrl(), decode(entity.content));

        Post back = entity.toPost();
        assertEquals(post.getPostId(), back.getPostId());
        assertEquals(42L, back.getTimestamp());
        assertEquals(3, back.getMediaType());
        assertEquals(post.getCoverUrl(), back.getCoverUrl());
        assertEquals(post.getAuthorName(), back.getAuthorName());
        assertEquals(post.getVideoUrl(), back.getVideoUrl());
        assertEquals(post.getDescription(), back.getDescription());
        assertEquals(post.getDownloadUrl(), back.getDownloadUrl());
        assertEquals(post.getFilePath(), back.getFilePath());
        assertEquals(post.getShareUrl(), back.getShareUrl());

        Post bare = new Post();
        bare.setPostId("u");
        assertEquals("", new PostEntity(bare).toPost().getShareUrl());
    }

    @Test
    public void insertReplacesByUrlUpdateAndDeleteMatchTheUrlOnly() {
        PostDao dao = new PostRepository(RuntimeEnvironment.getApplication()).database.postDao();
        Post post = post("https://www.tiktok.com/@ann/video/1", "first");
        assertTrue(run(dao.insert(new PostEntity(post))) > 0);
        post.setShareUrl("second");
        run(dao.insert(new PostEntity(post)));
        List<PostEntity> rows = dao.observeDownloaded().blockingFirst();
        assertEquals(1, rows.size());
        assertEquals("second", rows.get(0).toPost().getShareUrl());

        assertEquals(0, (int) run(dao.update(new PostEntity(post("https://other", "x")))));
        post.setMediaType(2);
        assertEquals(1, (int) run(dao.update(new PostEntity(post))));
        assertEquals(0, dao.observeDownloaded().blockingFirst().size());

        Post sameUrl = post(post.getPostId(), "other caption");
        assertEquals(1, (int) run(dao.delete(new PostEntity(sameUrl))));
        assertEquals(0, (int) run(dao.delete(new PostEntity(sameUrl))));
    }

    private static Post post(String url, String caption) {
        Post post = new Post();
        post.setPostId(url);
        post.setMediaType(3);
        post.setShareUrl(caption);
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
