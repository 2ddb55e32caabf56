/*
 * Base row holder that keeps the list host passed from PostAdapter, so each PostViewHolder carries
 * a reference to it alongside its item view.
 */
package app.download.popup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.downloads.ui.DownloadsListFragment;

public abstract class PostViewHolderBase extends RecyclerView.ViewHolder{
    public final DownloadsListFragment.PostListHost deleteListener;
    public PostViewHolderBase(View view, DownloadsListFragment.PostListHost listHost){
        super(view);
        this.deleteListener=listHost;
    }

}
