package f.a.a.ui.main.listeners;

import android.media.MediaScannerConnection;

import app.base.main.media.ScanCompletedListener;
import app.base.main.ui.data.LocalPostRepository;
import app.database.PostRepository;

import k.v.a0;

import p.a.t.a_2;

import polaris.downloader.tiktok.App;
import polaris.downloader.tiktok.ui.model.Post;

public final class SaveVideoRunnable implements a_2 {
    public final SaveVideoTask task;

    @Override
    public final void run() {
        a0.d(task.post.getLocalPath());
        String file = task.post.getLocalPath();
        //通知媒体库扫描新文件
        MediaScannerConnection.scanFile(App.Companion.getContext(), new String[]{file}, null, ScanCompletedListener.INSTANCE);
        PostRepository repository = task.activity.getPostRepository();
        Post post = task.post;
        ((LocalPostRepository) repository).insertPost(post).a(task.activity.getDatabaseScheduler())
                .b(task.activity.getDatabaseScheduler()).a();
    }

    public SaveVideoRunnable(SaveVideoTask task) {
        this.task = task;
    }
}
