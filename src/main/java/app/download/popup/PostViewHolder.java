/*
 * Looks up a download row's views once, when the holder is made, so binding can set them without
 * searching again; the IDs must exist in the layout that PostAdapter inflates.
 */
package app.download.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.downloads.ui.DownloadsListFragment;

import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

 public final class PostViewHolder extends PostViewHolderBase {
    public TextView authorView;
    public TextView contentView;
    public TextView timeView;
    public ImageView headerImage;
    public ImageView postImage;

    public View menuView;
    public PostViewHolder(View view, DownloadsListFragment.PostListHost listHost){
        super(view,listHost);
         // findViewById gives null for an ID the layout lacks; the cast still passes, but the
         // first use during binding throws.
         View child=view.findViewById(R.id.i9);
        this.postImage=(ImageView)child;
        child=view.findViewById(R.id.i5);
        this.authorView=(TextView)child;
        child=view.findViewById(R.id.i8);
        this.headerImage=(ImageView)child;
        child=view.findViewById(R.id.i7);
        this.contentView=(TextView)child;
        child=view.findViewById(R.id.lx);
        this.timeView=(TextView)child;
        child=view.findViewById(R.id.ia);
        this.menuView=child;
    }
}
