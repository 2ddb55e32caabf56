/*
 * Tells ListAdapter how to compare old and new Post lists: postUrl decides whether two entries are
 * the same item, and the shown fields decide whether that item's row needs rebinding.
 */
package app.download.popup;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

import polaris.downloader.tiktok.ui.model.Post;

public final class PostDiffCallback extends DiffUtil.ItemCallback<Post> {
    @Override
    public boolean areItemsTheSame(Post oldPost,Post newPost){
        // Two posts with equal postUrl, or both null, count as one item; areEqual compares them
        // with null safety.
        return Intrinsics.areEqual(oldPost.getPostUrl(),newPost.getPostUrl());
    }

    @Override
    /** The row shows the author, caption, avatar and local file, so a change to any rebinds it. */
    public boolean areContentsTheSame(Post oldPost,Post newPost){
        return Intrinsics.areEqual(oldPost.getPostUrl(),newPost.getPostUrl())
                && Intrinsics.areEqual(oldPost.getAuthor(),newPost.getAuthor())
                && Intrinsics.areEqual(oldPost.getContent(),newPost.getContent())
                && Intrinsics.areEqual(oldPost.getFilePath(),newPost.getFilePath())
                && Intrinsics.areEqual(oldPost.getLocalPath(),newPost.getLocalPath());
    }
}
