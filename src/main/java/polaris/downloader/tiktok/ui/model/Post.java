package polaris.downloader.tiktok.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One downloadable post, passed between screens as a Parcelable.
 */
public final class Post implements Parcelable {

    public String postId; //帖子id

    public String videoUrl; //视频地址

    public String downloadUrl; //下载地址

    public String coverUrl; //封面地址

    public int mediaType; //媒体类型

    /**
     * Set to creation time by the no-argument constructor; a parcel keeps the sender's value.
     */
    public long timestamp;
    public String authorName; //作者

    public String description; //描述

    public String shareUrl; //分享地址

    public String filePath;//本地路径


    public static final int getVersion() {
        return 1;
    }

    /**
     * Static holder for player-wide settings; every Post shares the same index and auto-play flag.
     */
    public static final Settings2 companion = new Settings2();

    /**
     * -1 means no item is selected yet.
     */
    public static volatile int currentIndex = -1;
    public static volatile boolean autoPlay = true;

    public static final class Settings2 {
        private Settings2() {
        }

        public int getVersion() {
            return Post.getVersion();
        }

        public void setIndex(int index) {
            currentIndex = index;
        }

        public int getIndex() {
            return currentIndex;
        }

        public boolean isAutoPlay() {
            return autoPlay;
        }

        public void setAutoPlay(boolean autoPlay) {
            Post.autoPlay = autoPlay;
        }
    }

    public Post() {
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: id, type, timestamp,
     * then the strings. Reordering either side silently shifts values into the wrong fields.
     */
    public Post(Parcel in) {
        postId = in.readString();
        mediaType = in.readInt();
        timestamp = in.readLong();
        videoUrl = in.readString();
        coverUrl = in.readString();
        authorName = in.readString();
        description = in.readString();
        downloadUrl = in.readString();
        filePath = in.readString();
        shareUrl = in.readString();
    }

    public static final Creator<Post> CREATOR = new Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel in) {
            return new Post (in);
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }
    };

    public String getPostId() {
        return this.postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    /**
     * The downloaded file's path on this device, kept in description.
     */
    public String getLocalPath() {
        return this.description;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getMediaType() {
        return this.mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getAuthorName() {
        return this.authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order in step with the Parcel constructor; adding a field means appending it in
     * both places.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(postId);
        parcel.writeInt(mediaType);
        parcel.writeLong(timestamp);
        parcel.writeString(videoUrl);
        parcel.writeString(coverUrl);
        parcel.writeString(authorName);
        parcel.writeString(description);
        parcel.writeString(downloadUrl);
        parcel.writeString(filePath);
        parcel.writeString(shareUrl);
    }
}
