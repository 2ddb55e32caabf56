package polaris.downloader.tiktok.ui.main.listeners;

import android.media.MediaScannerConnection;

import app.media.ScanCompletedListener;
import app.database.PostRepository;

import java.io.File;

import io.reactivex.functions.Action;

import polaris.downloader.tiktok.App;

public final class DeleteVideoRunnable implements Action {
    public final DeleteVideoTask task;

    @Override
    public final void run() {
        // The result of delete is ignored: the scan and the row removal run whether or not the
        // file went away.
        new File(task.post.getLocalPath()).delete();
        String file = task.post.getLocalPath();
        //通知媒体库扫描新文件
        MediaScannerConnection.scanFile(App.Companion.getContext(), new String[]{file}, null, ScanCompletedListener.INSTANCE);
        PostRepository repository = task.activity.getPostRepository();
        repository.removePost(task.post).subscribeOn(task.activity.getDatabaseScheduler())
                .observeOn(task.activity.getDatabaseScheduler()).subscribe();
    }

    public DeleteVideoRunnable(DeleteVideoTask task) {
        this.task = task;
    }
}
