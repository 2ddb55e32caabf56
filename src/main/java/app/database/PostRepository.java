package app.database;

import android.app.Application;
import android.media.MediaScannerConnection;

import androidx.room.Room;

import io.reactivex.Single;

import polaris.downloader.tiktok.database.PostDatabase;
import polaris.downloader.tiktok.ui.model.Post;

import app.media.ScanCompletedListener;

import java.io.File;

public final class PostRepository implements PostStore {
    public final PostDatabase database;
    public final Application application;

    /**
     * Builds the Room database named "post-database" on each construction.
     */
    public PostRepository(Application app) {
        application = app;
        database = Room.databaseBuilder(app, PostDatabase.class, "post-database").build();
    }

    /**
     * Deletes the post's row (matched by url) when subscribed; the Single carries the row count.
     */
    public Single<Integer> removePost(Post post) {
        return database.postDao().delete(new PostEntity(post));
    }

    /**
     * Updates the row matching the entity built from the post and returns the affected row count.
     */
    public Single<Integer> updatePost(Post post) {
        return database.postDao().update(new PostEntity(post));
    }

    /**
     * Deletes the post's downloaded file, tells the media scanner, then deletes its row; all on the
     * calling thread. Returns the number of rows deleted.
     */
    public int deletePost(Post post) {
        String path = post.getLocalPath();
        if (path != null && !path.isEmpty()) {
            new File(path).delete();
            MediaScannerConnection.scanFile(application, new String[] {path}, null, ScanCompletedListener.INSTANCE);
        }
        return removePost(post).blockingGet();
    }
}
