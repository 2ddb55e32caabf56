package app.download.popup;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

import polaris.downloader.tiktok.ui.model.Post;

public final class PostDiffCallback extends DiffUtil.ItemCallback<Post> {
    @Override
    public boolean areItemsTheSame(Post oldPost,Post newPost){
        return Intrinsics.areEqual(oldPost.getPostId(),newPost.getPostId());
    }

    @Override
    public boolean areContentsTheSame(Post oldPost,Post newPost){
        return Intrinsics.areEqual(oldPost.getPostId(),newPost.getPostId());
    }
}
