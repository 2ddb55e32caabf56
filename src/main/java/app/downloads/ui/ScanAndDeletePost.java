package app.downloads.ui;

import android.media.MediaScannerConnection;

import java.io.File;

import app.database.PostRepository;
import app.media.ScanCompletedListener;

import io.reactivex.functions.Action;

import polaris.downloader.tiktok.App;

import kotlin.jvm.internal.Intrinsics;

// 删除文件并扫描该路径，然后交给 postRepository 处理该记录

public final class ScanAndDeletePost implements Action {

    /**
     * Runs on the database scheduler with the post and fragment taken from the action.
     */
    public final DeletePostAction deleteAction;
    @Override
    public final void run() {
        // The post's localPath is the file path: it is deleted first and then passed to
        // the media scanner so the gallery index drops it.
        new File(deleteAction.post.getLocalPath()).delete();
        String path= deleteAction.post.getLocalPath();
        String[] paths = {path};
        MediaScannerConnection.scanFile(App.companion.getInstance(),paths,null, ScanCompletedListener.INSTANCE);
        PostRepository repository = deleteAction.fragment.postRepository;
        // Throws if injection never set the repository.
        if (repository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("postRepository");
            throw null;
        } else {
            repository.removePost(deleteAction.post).subscribeOn(deleteAction.fragment.getDatabaseScheduler()).observeOn(deleteAction.fragment.getDatabaseScheduler()).subscribe();
        }
    }

    public ScanAndDeletePost(DeletePostAction deleteAction) {
        this.deleteAction = deleteAction;
    }
}
