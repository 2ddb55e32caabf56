package app.database;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * Access to the `post` table (implemented by PostDao_Impl). The Singles run their statement when
 * subscribed; the Flowable re-runs its query each time the table changes.
 */
public interface PostDao {
    /** Inserts the row, replacing one with the same url; emits the new row id. */
    Single<Long> insert(PostEntity post);

    /** Updates the row with the entity's url; emits the number of rows changed. */
    Single<Integer> update(PostEntity post);

    /** Deletes the row with the entity's url; emits the number of rows deleted. */
    Single<Integer> delete(PostEntity post);

    /** The downloaded posts (status 3), newest first. */
    Flowable<List<PostEntity>> observeDownloaded();
}
