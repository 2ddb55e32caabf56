/*
 * Opens VideoPlayerActivity for the tapped row's post after logging a downloads_post_click event;
 * the post and holder come from PostAdapter at bind time.
 */
package app.download.popup;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.analytics.AppAnalytics;

import polaris.downloader.tiktok.ui.activity.VideoPlayerActivity;
import polaris.downloader.tiktok.ui.model.Post;

public final class PostClickListener implements View.OnClickListener {

    public final PostViewHolder holder;
    public final Post post;

    /**
     * 单击监听
     */
    public void onClick(View view){
        AppAnalytics.logEvent$default(AppAnalytics.companion.getInstance(),"downloads_post_click",null,2);
        //获取当前视图上下文
        Context context=this.holder.itemView.getContext();
        //启动视频播放页面
        if(post!=null&&post.getLocalPath()!=null){
            Intent intent=new Intent(context,VideoPlayerActivity.class);
            // The player receives the local path as FILE_URL and the whole Post as POST.
            intent.putExtra("FILE_URL",post.getLocalPath());
            intent.putExtra("POST",post);
            context.startActivity(intent);
        }
    }
    public PostClickListener(PostViewHolder viewHolder,Post post){
        this.post=post;
        this.holder=viewHolder;
    }
}
