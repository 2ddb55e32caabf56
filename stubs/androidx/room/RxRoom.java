// Stand-in for androidx.room.RxRoom of room-rxjava2 2.2.5 (that artifact is not served here):
// only the member the app calls (PostDao_Impl.observeDownloaded), written over the public
// InvalidationTracker and RxJava 2 APIs.
package androidx.room;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Only createFlowable is here; the library's other members, such as createObservable, are missing
 * from this stub.
 */
public final class RxRoom {
    private RxRoom() {
    }

    /**
     * A Flowable that runs the query once on subscribe and again each time the database's
     * invalidation tracker reports a change to one of the tables. The query runs on the
     * database's query executor (its transaction executor when inTransaction); a null result is
     * skipped. Unsubscribing removes the table observer.
     */
    public static <T> Flowable<T> createFlowable(final RoomDatabase database, boolean inTransaction,
            final String[] tableNames, final Callable<T> callable) {
        Executor executor = inTransaction ? database.getTransactionExecutor() : database.getQueryExecutor();
        Scheduler scheduler = Schedulers.from(executor);
        Flowable<Boolean> changes = Flowable.create(emitter -> {
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    emitter.onNext(Boolean.TRUE);
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            // the first run, for the rows already there
            emitter.onNext(Boolean.TRUE);
        }, BackpressureStrategy.LATEST);
        return changes
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(scheduler)
                .flatMapMaybe(change -> Maybe.fromCallable(callable));
    }
}
