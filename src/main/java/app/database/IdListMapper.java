/*
 * RxJava Function that maps stored PostEntity rows to Post models with toPost, keeping list order;
 * callers share the static instance.
 */
package app.database;

import java.util.ArrayList;
import java.util.List;


import io.reactivex.functions.Function;

import polaris.downloader.tiktok.ui.model.Post;

/**
 * 将PostEntity列表逐个映射为Post列表。
 */
public final class IdListMapper<T, R> implements Function<List<PostEntity>, List<Post>> {
    public static final IdListMapper instance = new IdListMapper<PostEntity, Post>();

    @Override
    public List<Post> apply(List<PostEntity> entities) {
        // The list is presized to the input's size, because a List is a Collection, so the loop
        // never regrows it.
        List<Post> result = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(entities, 10));
        for (PostEntity entity : entities) {
            result.add(entity.toPost());
        }
        return result;
    }
}
