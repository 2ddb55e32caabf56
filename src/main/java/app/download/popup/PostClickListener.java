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
        AppAnalytics.logEvent$default(AppAnalytics.Companion.getInstance(),"downloads_post_click",null,2);
        //获取当前视图上下文
        View theActivity=this.holder.itemView;
        Context theContext=theActivity.getContext();
        //启动视频播放页面
        Post thePost=this.post;
        if(thePost!=null&&thePost.getLocalPath()!=null){
            Intent intent=new Intent(theContext,VideoPlayerActivity.class);
            intent.putExtra("FILE_URL",thePost.getLocalPath());
            intent.putExtra("POST",thePost);
            theContext.startActivity(intent);
        }
    }
    public PostClickListener(PostViewHolder viewHolder,Post tmpPost){
        this.post=tmpPost;
        this.holder=viewHolder;
    }
}
