package polaris.downloader.tiktok.ui.main.listeners;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;

import polaris.downloader.tiktok.ui.activity.MainActivity;
import polaris.downloader.tiktok.ui.model.Post;

/**
 * One post handed to DeleteVideoRunnable, which runs on the main screen's database scheduler: the
 * post's local file is removed, the media scanner is told, and the repository's removePost drops
 * the post's row.
 */
public final class DeleteVideoTask {
    public final MainActivity activity;
    public final Post post;

    public DeleteVideoTask(MainActivity activity, Post post) {
        this.activity = activity;
        this.post = post;
    }

    /**
     * Errors reach an empty handler and go unreported. The returned Disposable lets the caller
     * stop the work.
     */
    public Disposable execute() {
        return Completable.fromAction(new DeleteVideoRunnable(this))
                .subscribeOn(activity.getDatabaseScheduler())
                .subscribe(() -> { }, error -> { });
    }
}
