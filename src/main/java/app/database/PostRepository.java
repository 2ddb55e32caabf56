package app.database;

import android.app.Application;

import androidx.room.Room;

import p.a.o_2;

import polaris.downloader.tiktok.database.PostDatabase;
import polaris.downloader.tiktok.ui.model.Post;

import app.database2.PostDao_Impl;
import app.database2.PostEntity;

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
     * The returned o_2 carries the row count from the DAO call.
     */
    public o_2<Integer> insertPost(Post post) {
        return ((PostDao_Impl) database.postDao()).delete(new PostEntity(post));
    }

    /**
     * Updates the row matching the entity built from the post and returns the affected row count.
     */
    public o_2<Integer> updatePost(Post post) {
        return ((PostDao_Impl) database.postDao()).update(new PostEntity(post));
    }
}
