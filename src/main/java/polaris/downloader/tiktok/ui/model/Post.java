/*
 * Holds one fetched post (links, author, text, local file and a status code) and lets it travel
 * between Android components as a Parcelable. writeToParcel flattens the fields in a fixed order,
 * and CREATOR rebuilds them through the Parcel constructor. Next to the per-post data sit static,
 * process-wide values, an index and an auto-play flag, that the nested Selection object reads and
 * writes. Every use of Post.companion therefore sees the same values.
 */
package polaris.downloader.tiktok.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class Post implements Parcelable {

    public String postUrl; //post link

    public String videoId; //video id

    public String author; //author

    public String playUrl; //video download URL

    public int status; //fetch or download status

    public long timestamp;
    public String thumbnailUrl; //cover image URL

    public String localPath; //local file path

    public String content; //text shown with the post

    public String filePath; //music cover URL (the detail path writes its title)


    /**
     * Constant version number, also exposed through Selection.getVersion.
     */
    public static final int getVersion() {
        return 1;
    }

    /**
     * The recognize dialog's choice, shared by every Post: the chosen index and the auto-play flag.
     */
    public static final Selection companion = new Selection();

    /**
     * Volatile, so a write on one thread is seen by readers on others; it starts at -1 until
     * setIndex is called.
     */
    public static volatile int currentIndex = -1;
    public static volatile boolean autoPlay = true;

    /**
     * Stores nothing itself: every getter and setter goes straight to Post's static fields. Its
     * private constructor leaves companion as the only instance.
     */
    public static final class Selection {
        private Selection() {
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

    /**
     * Posts restored from a parcel skip this constructor, so they keep the sender's timestamp
     * rather than the restore time.
     */
    public Post() {
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: url, status, timestamp,
     * then the strings. Reordering either side silently shifts values into the wrong fields.
     */
    public Post(Parcel in) {
        postUrl = in.readString();
        status = in.readInt();
        timestamp = in.readLong();
        videoId = in.readString();
        playUrl = in.readString();
        thumbnailUrl = in.readString();
        localPath = in.readString();
        author = in.readString();
        filePath = in.readString();
        content = in.readString();
    }

    /**
     * Required by the Parcelable contract; newArray returns an array of nulls of the requested
     * size.
     */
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

    public String getPostUrl() {
        return this.postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public String getVideoId() {
        return this.videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPlayUrl() {
        return this.playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(postUrl);
        parcel.writeInt(status);
        parcel.writeLong(timestamp);
        parcel.writeString(videoId);
        parcel.writeString(playUrl);
        parcel.writeString(thumbnailUrl);
        parcel.writeString(localPath);
        parcel.writeString(author);
        parcel.writeString(filePath);
        parcel.writeString(content);
    }
}
