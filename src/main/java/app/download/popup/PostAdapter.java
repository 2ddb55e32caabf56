package app.download.popup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.downloads.ui.DownloadsListFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import polaris.downloader.tiktok.ui.model.Post;

import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

public final class PostAdapter extends ListAdapter<Post,RecyclerView.ViewHolder> {
    public final DownloadsListFragment.PostListHost host;


    @Override
    public int getItemViewType(int i){
        return 0;
    }

    /**
     * Binds a row. Positions outside the current list are ignored instead of throwing.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,int index){
                if(index<0||index>=getItemCount()){
                    return;
                }
                Post post=(Post)getCurrentList().get(index);
                PostViewHolder thePostHolder=((PostViewHolder)viewHolder);
                String thePath=post.getLocalPath();
                DownloadItemMenuListener theMoreMenuListener;
                // Every field is bound each time, so a recycled row never keeps the previous post's
                // text, time or images; a null localPath shows "00:00" and the placeholders.
                thePostHolder.authorView.setText(post.getDownloadUrl());
                thePostHolder.contentView.setText(post.getShareUrl());
                //设置视频时间

                TextView theTimeView=thePostHolder.timeView;
                long time=0L;
                // The metadata duration is in milliseconds. If reading it fails, time
                // becomes 0, which shows "00:00".
                if(!TextUtils.isEmpty(thePath)){
                        //提供多媒体获取实例，try 结束时释放，读取失败也一样
                        try (MediaMetadataRetriever retriever=new MediaMetadataRetriever()) {
                            //设置数据源
                            retriever.setDataSource(thePath);
                            //获取数据源的持续时间，即视频时长
                            String timeString=retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            time=Long.parseLong(timeString);
                        }catch (RuntimeException | java.io.IOException e){
                            //显示运行时错误
                            e.printStackTrace();
                            time=0L;
                        }
                }
                //视频时间格式化
                SimpleDateFormat formatter=new SimpleDateFormat("mm:ss");
                //时长按UTC格式化，避免时区偏移
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                String theTime="00:00";
                if(time>0L){
                    theTime=formatter.format(new Date(time));
                }
                theTimeView.setText(theTime);
                //设置视频时间可见
                thePostHolder.timeView.setVisibility(View.VISIBLE);

                //加载头部图片
                RequestBuilder reqTime=(RequestBuilder)Glide.with(thePostHolder.itemView.getContext()).load(post.getFilePath()).placeholder(R.drawable.e5);
                RequestBuilder errOr=(RequestBuilder)reqTime.error(R.drawable.e5);
                errOr.into(thePostHolder.headerImage);
                //设置视频回显
                RequestBuilder reqTume=(RequestBuilder)Glide.with(thePostHolder.itemView.getContext()).load(thePath).placeholder(R.drawable.bt);
                RequestBuilder errorSOr=(RequestBuilder)reqTume.error(R.drawable.bt);
                errorSOr.into(thePostHolder.postImage);
                //下载更多点击监听
                theMoreMenuListener=new DownloadItemMenuListener(thePostHolder,post);
                thePostHolder.menuView.setOnClickListener(new MoreMenuClickListener(thePostHolder,R.menu.c,theMoreMenuListener));
                //点击列表事件监听（单击启动VideoPlayerActivity）
                thePostHolder.itemView.setOnClickListener(new PostClickListener(thePostHolder,post));
    }
    //创建单个子项,服务于onBindViewHolder方法
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i){
            LayoutInflater inflater=LayoutInflater.from(viewGroup.getContext());
            View theView=inflater.inflate(R.layout.b6,viewGroup,false);
            // The host is handed to each holder for use by row actions.
            return new PostViewHolder(theView,host);
    }

    public PostAdapter(DownloadsListFragment.PostListHost listhost){
        super(new PostDiffCallback());

        this.host=listhost;



    }

}
