/*
 * Holds one row of the post table and converts it to and from the UI Post model. The Post
 * constructor Base64-encodes each text property's UTF-8 bytes through encode before storing it,
 * and toPost decodes each column back, so text is stored only in encoded form while time and
 * status pass through unchanged. The pairs are postUrl and url, timestamp and time, playUrl and
 * videoUrl, thumbnailUrl, videoId and id, localPath and videoFile, author, filePath and avatar,
 * and content. equals, hashCode and toString work on the stored, encoded values.
 */
package app.database;

import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import polaris.downloader.tiktok.ui.model.Post;

import kotlin.jvm.internal.Intrinsics;

/**
 * The post table. Text columns hold Base64 encoded UTF-8 values.
 */
public final class PostEntity {
  /**
   * The post url.
   *
   * We use the url as the primary key.
   */
  public String url;
  
  /**
   * The post time.
   */
  public long time;
  
  /**
   * The post status.
   */
  public int status;
  
  /**
   * The video download url.
   */
  public String videoUrl;
  
  /**
   * The image download url of the video thumbnail.
   */
  public String thumbnailUrl;
  
  /**
   * The video id.
   */
  public String id;
  
  /**
   * The local video file.
   */
  public String videoFile;
  
  /**
   * The video author.
   */
  public String author;
  
  /**
   * The author avatar.
   */
  public String avatar;
  
  /**
   * The post content.
   */
  public String content;
  
  public PostEntity(String url, long time, int status, String videoUrl,
      String thumbnailUrl, String id, String videoFile,
      String author, String avatar, String content) {
    // checkNotNullParameter throws for a null url, and the throw null after it also raises a
    // NullPointerException, so this constructor never builds an entity with a null url. The other
    // text arguments may be null.
    if (url == null) {
      Intrinsics.checkNotNullParameter(url, "url");
      throw null;
    }
    this.url = url;
    this.time = time;
    this.status = status;
    this.videoUrl = videoUrl;
    this.thumbnailUrl = thumbnailUrl;
    this.id = id;
    this.videoFile = videoFile;
    this.author = author;
    this.avatar = avatar;
    this.content = content;
  }
  
  /**
   * Each text column is decoded the same way: null becomes an empty string; otherwise the Base64
   * text is decoded and its bytes are read as UTF-8. A value that is not valid Base64 makes
   * Base64.decode throw IllegalArgumentException, so every column must have been written through
   * encode.
   */
  public final Post toPost() {
    final Post post = new Post();
    final String decodedUrl;
    if (url == null) {
      decodedUrl = "";
    } else {
      final byte[] bytes = Base64.decode(url, Base64.DEFAULT);
      Intrinsics.checkNotNullExpressionValue(bytes, "data");
      final Charset charset = StandardCharsets.UTF_8;
      Intrinsics.checkNotNullExpressionValue(charset, "StandardCharsets.UTF_8");
      decodedUrl = new String(bytes, charset);
    }
    // timestamp and status are copied as they are, without decoding.
    post.setPostUrl(decodedUrl);
    post.setTimestamp(time);
    post.setStatus(status);
    final String decodedVideoUrl;
    if (videoUrl == null) {
      decodedVideoUrl = "";
    } else {
      final byte[] bytes = Base64.decode(videoUrl, Base64.DEFAULT);
      Intrinsics.checkNotNullExpressionValue(bytes, "data");
      final Charset charset = StandardCharsets.UTF_8;
      Intrinsics.checkNotNullExpressionValue(charset, "StandardCharsets.UTF_8");
      decodedVideoUrl = new String(bytes, charset);
    }
    post.setPlayUrl(decodedVideoUrl);
    final String decodedThumbnailUrl;
    if (thumbnailUrl == null) {
      decodedThumbnailUrl = "";
    } else {
      final byte[] bytes = Base64.decode(thumbnailUrl, Base64.DEFAULT);
      Intrinsics.checkNotNullExpressionValue(bytes, "data");
      final Charset charset = StandardCharsets.UTF_8;
      Intrinsics.checkNotNullExpressionValue(charset, "StandardCharsets.UTF_8");
      decodedThumbnailUrl = new String(bytes, charset);
    }
    post.setThumbnailUrl(decodedThumbnailUrl);
    final String decodedId;
    if (id == null) {
      decodedId = "";
    } else {
      final byte[] bytes = Base64.decode(id, Base64.DEFAULT);
      Intrinsics.checkNotNullExpressionValue(bytes, "data");
      final Charset charset = StandardCharsets.UTF_8;
      Intrinsics.checkNotNullExpressionValue(charset, "StandardCharsets.UTF_8");
      decodedId = new String(bytes, charset);
    }
    post.setVideoId(decodedId);
    final String decodedVideoFile;
    if (videoFile == null) {
      decodedVideoFile = "";
    } else {
      final byte[] bytes = Base64.decode(videoFile, Base64.DEFAULT);
      Intrinsics.checkNotNullExpressionValue(bytes, "data");
      final Charset charset = StandardCharsets.UTF_8;
      Intrinsics.checkNotNullExpressionValue(charset, "StandardCharsets.UTF_8");
      decodedVideoFile = new String(bytes, charset);
    }
    post.setLocalPath(decodedVideoFile);
    final String decodedAuthor;
    if (author == null) {
      decodedAuthor = "";
    } else {
      final byte[] bytes = Base64.decode(author, Base64.DEFAULT);
      Intrinsics.checkNotNullExpressionValue(bytes, "data");
      final Charset charset = StandardCharsets.UTF_8;
      Intrinsics.checkNotNullExpressionValue(charset, "StandardCharsets.UTF_8");
      decodedAuthor = new String(bytes, charset);
    }
    post.setAuthor(decodedAuthor);
    final String decodedAvatar;
    if (avatar == null) {
      decodedAvatar = "";
    } else {
      final byte[] bytes = Base64.decode(avatar, Base64.DEFAULT);
      Intrinsics.checkNotNullExpressionValue(bytes, "data");
      final Charset charset = StandardCharsets.UTF_8;
      Intrinsics.checkNotNullExpressionValue(charset, "StandardCharsets.UTF_8");
      decodedAvatar = new String(bytes, charset);
    }
    // The avatar column is read into the Post's file path, the reverse of the Post constructor,
    // which stores getFilePath in avatar; both sides must change together to keep a round trip
    // intact.
    post.setFilePath(decodedAvatar);
    final String decodedContent;
    if (content == null) {
      decodedContent = "";
    } else {
      final byte[] bytes = Base64.decode(content, Base64.DEFAULT);
      Intrinsics.checkNotNullExpressionValue(bytes, "data");
      final Charset charset = StandardCharsets.UTF_8;
      Intrinsics.checkNotNullExpressionValue(charset, "StandardCharsets.UTF_8");
      decodedContent = new String(bytes, charset);
    }
    post.setContent(decodedContent);
    return post;
  }
  
  /**
   * Every text getter goes through encode, so null properties are stored as empty strings, and a
   * Post passed through this constructor and then toPost comes back with empty strings where it
   * had nulls.
   */
  public PostEntity(Post post) {
    this(encode(checkNotNull(post).getPostUrl()), post.getTimestamp(), post.getStatus(),
        encode(post.getPlayUrl()), encode(post.getThumbnailUrl()), encode(post.getVideoId()),
        encode(post.getLocalPath()), encode(post.getAuthor()), encode(post.getFilePath()),
        encode(post.getContent()));
  }
  
  /**
   * Builds an entity with empty text columns and zero time and status.
   */
  public PostEntity() {
    this("", 0L, 0, "", "", "", "", "", "", "");
  }
  
  /**
   * The null check has to sit inside an argument expression because the this(...) call must be the
   * first statement of the delegating constructor. It returns the same post so getPostUrl can be
   * called on it.
   */
  private static Post checkNotNull(Post post) {
    if (post == null) {
      Intrinsics.checkNotNullParameter(post, "post");
      throw null;
    }
    return post;
  }
  
  /** Base64 encodes the UTF-8 bytes of the value; null becomes an empty string. */
  private static String encode(String value) {
    if (value == null) {
      return "";
    }
    final Charset charset = StandardCharsets.UTF_8;
    Intrinsics.checkNotNullExpressionValue(charset, "StandardCharsets.UTF_8");
    final byte[] bytes = value.getBytes(charset);
    Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
    // Base64.DEFAULT wraps lines at 76 characters and ends with a newline. For
    // example, "hi" becomes "aGk=\n". Matching against stored values must use the same flag.
    return Base64.encodeToString(bytes, Base64.DEFAULT);
  }
  
  @Override
  public boolean equals(Object object) {
    // The same reference returns true at once; otherwise all ten fields must match, and areEqual
    // treats two nulls as equal.
    if (this != object) {
      if (object instanceof PostEntity) {
        PostEntity other = (PostEntity) object;
        if (Intrinsics.areEqual(url, other.url) && time == other.time && status == other.status
            && Intrinsics.areEqual(videoUrl, other.videoUrl)
            && Intrinsics.areEqual(thumbnailUrl, other.thumbnailUrl)
            && Intrinsics.areEqual(id, other.id)
            && Intrinsics.areEqual(videoFile, other.videoFile)
            && Intrinsics.areEqual(author, other.author)
            && Intrinsics.areEqual(avatar, other.avatar)
            && Intrinsics.areEqual(content, other.content)) {
          return true;
        }
      }
      return false;
    } else {
      return true;
    }
  }
  
  @Override
  public int hashCode() {
    // Combines the same ten fields as equals. Each step multiplies the running value by 31 before
    // adding the next field's hash, null counts as 0, and int overflow wraps silently. For
    // example, time 1, status 2 and all text null gives 1, then (1 * 31 + 2) * 31 = 1023, which is
    // multiplied by 31 once for each of the six following text fields before content adds 0.
    Object field = url;
    int result = (field != null ? field.hashCode() : 0) * 31 + Long.valueOf(time).hashCode();
    result = (result * 31 + status) * 31;
    field = videoUrl;
    result = (result + (field != null ? field.hashCode() : 0)) * 31;
    field = thumbnailUrl;
    result = (result + (field != null ? field.hashCode() : 0)) * 31;
    field = id;
    result = (result + (field != null ? field.hashCode() : 0)) * 31;
    field = videoFile;
    result = (result + (field != null ? field.hashCode() : 0)) * 31;
    field = author;
    result = (result + (field != null ? field.hashCode() : 0)) * 31;
    field = avatar;
    result = (result + (field != null ? field.hashCode() : 0)) * 31;
    field = content;
    return result + (field != null ? field.hashCode() : 0);
  }
  
  @Override
  public String toString() {
    // The text printed is the stored Base64 form, newlines included, not the decoded values.
    StringBuilder builder = new StringBuilder();
    builder.append("PostEntity(url=");
    builder.append(this.url);
    builder.append(", time=");
    builder.append(this.time);
    builder.append(", status=");
    builder.append(this.status);
    builder.append(", videoUrl=");
    builder.append(this.videoUrl);
    builder.append(", thumbnailUrl=");
    builder.append(this.thumbnailUrl);
    builder.append(", id=");
    builder.append(this.id);
    builder.append(", videoFile=");
    builder.append(this.videoFile);
    builder.append(", author=");
    builder.append(this.author);
    builder.append(", avatar=");
    builder.append(this.avatar);
    builder.append(", content=");
    builder.append(this.content);
    builder.append(")");
    return builder.toString();
  }
}
