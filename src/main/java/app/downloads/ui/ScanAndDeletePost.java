package app.downloads.ui;

import android.media.MediaScannerConnection;

import k.v.a0;

import app.database.PostRepository;
import app.database.PostStore;
import app.media.ScanCompletedListener;

import p.a.t.Action;

import polaris.downloader.tiktok.App;

import r.o.c.Intrinsics;

// 删除文件并扫描该路径，然后交给 postRepository 处理该记录

public final class ScanAndDeletePost implements Action {

    /**
     * Runs on the database scheduler with the post and fragment taken from the action.
     */
    public final DeletePostAction deleteAction;
    @Override
    public final void run() {
        // The post description is used as the file path: it is deleted first and then passed to
        // the media scanner so the gallery index drops it.
        a0.d(deleteAction.post.getDescription());
        String descRecord= deleteAction.post.getDescription();
        String[] descs = {descRecord};
        MediaScannerConnection.scanFile(App.companion.getInstance(),descs,null, ScanCompletedListener.INSTANCE);
        PostRepository repository = deleteAction.fragment.postRepository;
        // Throws if injection never set the repository.
        if (repository == null) {
            Intrinsics.c("postRepository");
            throw null;
        } else {
            ((PostStore)repository).insertPost(deleteAction.post).a(deleteAction.fragment.getDatabaseScheduler()).b(deleteAction.fragment.getDatabaseScheduler()).a();
        }
    }

    public ScanAndDeletePost(DeletePostAction deleteAction) {
        this.deleteAction = deleteAction;
    }
}
