package app.database;

import io.reactivex.Single;

import polaris.downloader.tiktok.ui.model.Post;

/**
 * The saved posts, as the screens use them (implemented by PostRepository).
 */
public interface PostStore {
    /** Removes the post's row when subscribed; emits the number of rows deleted. */
    Single<Integer> removePost(Post post);

    /** Deletes the post's file and row now, on the calling thread; returns the rows deleted. */
    int deletePost(Post post);
}
