/*
 * Binds the downloaded posts held by ListAdapter into row views. onCreateViewHolder inflates one
 * layout and wraps it in a PostViewHolder that carries the host. onBindViewHolder fills the
 * author, the caption, a formatted video length and two Glide images, then attaches a fresh menu
 * listener and row click listener for that post. List changes come through ListAdapter, which uses
 * PostDiffCallback to decide which rows are rebound.
 */
package app.download.popup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
    public int getItemViewType(int position){
        // Every row uses the same layout, so one view type, 0, is returned for all positions.
        return 0;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,int index){
                // Positions outside the current list are ignored, leaving the row as it was.
                if(index<0||index>=getItemCount()){
                    return;
                }
                Post post=getCurrentList().get(index);
                PostViewHolder holder=((PostViewHolder)viewHolder);
                String localPath=post.getLocalPath();
                DownloadItemMenuListener moreMenuListener;
                // Every field is bound each time, so a recycled row never keeps the previous post's
                // text, time or images; a null localPath shows "00:00" and the placeholders.
                holder.authorView.setText(post.getAuthor());
                holder.contentView.setText(post.getContent());
                //设置视频时间

                long time=0L;
                // With a null or empty localPath no file is read and time stays 0.
                if(!TextUtils.isEmpty(localPath)){
                        //提供多媒体获取实例，try 结束时释放，读取失败也一样
                        try (MediaMetadataRetriever retriever=new MediaMetadataRetriever()) {
                            //设置数据源
                            retriever.setDataSource(localPath);
                            //获取数据源的持续时间，即视频时长
                            String timeString=retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            // If the file has no duration entry, extractMetadata gives null and
                            // parseLong throws NumberFormatException, which the catch below turns
                            // into 0.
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
                String duration="00:00";
                // Zero, which includes every read failure, keeps the 00:00 text.
                if(time>0L){
                    duration=formatter.format(new Date(time));
                }
                holder.timeView.setText(duration);
                //设置视频时间可见
                holder.timeView.setVisibility(View.VISIBLE);

                //加载头部图片
                RequestBuilder headerRequest=(RequestBuilder)Glide.with(holder.itemView.getContext()).load(post.getFilePath()).placeholder(R.drawable.e5);
                RequestBuilder headerErrorRequest=(RequestBuilder)headerRequest.error(R.drawable.e5);
                headerErrorRequest.into(holder.headerImage);
                //设置视频回显
                RequestBuilder postRequest=(RequestBuilder)Glide.with(holder.itemView.getContext()).load(localPath).placeholder(R.drawable.bt);
                RequestBuilder postErrorRequest=(RequestBuilder)postRequest.error(R.drawable.bt);
                postErrorRequest.into(holder.postImage);
                //下载更多点击监听
                moreMenuListener=new DownloadItemMenuListener(holder,post);
                holder.menuView.setOnClickListener(new MoreMenuClickListener(holder,R.menu.c,moreMenuListener));
                //点击列表事件监听（单击启动VideoPlayerActivity）
                holder.itemView.setOnClickListener(new PostClickListener(holder,post));
    }
    //创建单个子项,服务于onBindViewHolder方法
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){
            LayoutInflater inflater=LayoutInflater.from(viewGroup.getContext());
            // attachToRoot is false because RecyclerView adds the row to its parent itself.
            View itemView=inflater.inflate(R.layout.b6,viewGroup,false);
            return new PostViewHolder(itemView,host);
    }

    public PostAdapter(DownloadsListFragment.PostListHost host){
        super(new PostDiffCallback());

        this.host=host;



    }

}
