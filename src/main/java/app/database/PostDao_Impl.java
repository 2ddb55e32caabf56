/*
 * Room data access for the post table. The constructor builds statement adapters that bind a
 * PostEntity's fields to SQL placeholders. insert, update and delete each wrap one adapter call in
 * a transaction inside a Single, so nothing runs until a subscriber subscribes, and each
 * subscription runs it again. observeDownloaded instead returns a Flowable that re-runs its SELECT
 * whenever Room reports a change to the post table and maps each row back into a PostEntity. The
 * url column is both the value delete and update match on and the one column whose NULL cannot be
 * read back.
 */
package app.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PostDao_Impl implements PostDao {
  // Database that every adapter is created on and every transaction and query runs against.
  public final RoomDatabase __db;
  
  public final EntityInsertionAdapter __insertionAdapterOfPostEntity;
  
  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfPostEntity;
  
  public final EntityDeletionOrUpdateAdapter __updateAdapterOfPostEntity;
  
  public PostDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // An aborting insertion adapter is built but never kept; inserts use the replacing one below.
    new EntityInsertionAdapter(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, Object o) {
        final PostEntity value = (PostEntity) o;
        if (value.url == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.url);
        }
        stmt.bindLong(2, value.time);
        stmt.bindLong(3, value.status);
        if (value.videoUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.videoUrl);
        }
        if (value.thumbnailUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.thumbnailUrl);
        }
        if (value.id == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.id);
        }
        if (value.videoFile == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.videoFile);
        }
        if (value.author == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.author);
        }
        if (value.avatar == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.avatar);
        }
        if (value.content == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.content);
        }
      }
      
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `post`(`url`,`time`,`status`,`video_url`,`thumbnail_url`,`id`,`video_file`,`author`,`avatar`,`content`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Binding order must match the column list in createQuery: placeholder 1 is url, 2 time, 3
    // status and so on up to 10 for content. With OR REPLACE, an insert that conflicts with an
    // existing row's key deletes that row and inserts the new one instead of failing.
    this.__insertionAdapterOfPostEntity = new EntityInsertionAdapter(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, Object o) {
        final PostEntity value = (PostEntity) o;
        if (value.url == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.url);
        }
        // time and status are primitives, so they are bound directly without a null branch.
        stmt.bindLong(2, value.time);
        stmt.bindLong(3, value.status);
        if (value.videoUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.videoUrl);
        }
        if (value.thumbnailUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.thumbnailUrl);
        }
        if (value.id == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.id);
        }
        if (value.videoFile == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.videoFile);
        }
        if (value.author == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.author);
        }
        if (value.avatar == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.avatar);
        }
        if (value.content == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.content);
        }
      }
      
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `post`(`url`,`time`,`status`,`video_url`,`thumbnail_url`,`id`,`video_file`,`author`,`avatar`,`content`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Only the url is bound, so delete removes rows whose url equals the entity's url whatever
    // their other fields hold; a null url binds NULL, and `url = NULL` matches no row in SQL.
    this.__deletionAdapterOfPostEntity = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, Object o) {
        final PostEntity value = (PostEntity) o;
        if (value.url == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.url);
        }
      }
      
      @Override
      public String createQuery() {
        return "DELETE FROM `post` WHERE `url` = ?";
      }
    };
    // The url is bound twice, at 1 as the new value and at 11 for the WHERE clause, so the row is
    // found by the entity's own url and the url itself never changes. For example, updating a post
    // with url "A" and status 3 rewrites every column of the row whose url is "A", or touches no
    // row if none has it.
    this.__updateAdapterOfPostEntity = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, Object o) {
        final PostEntity value = (PostEntity) o;
        if (value.url == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.url);
        }
        stmt.bindLong(2, value.time);
        stmt.bindLong(3, value.status);
        if (value.videoUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.videoUrl);
        }
        if (value.thumbnailUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.thumbnailUrl);
        }
        if (value.id == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.id);
        }
        if (value.videoFile == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.videoFile);
        }
        if (value.author == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.author);
        }
        if (value.avatar == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.avatar);
        }
        if (value.content == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.content);
        }
        if (value.url == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.url);
        }
      }
      
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `post` SET `url` = ?,`time` = ?,`status` = ?,`video_url` = ?,`thumbnail_url` = ?,`id` = ?,`video_file` = ?,`author` = ?,`avatar` = ?,`content` = ? WHERE `url` = ?";
      }
    };
  }
  
  @Override
  public Single<Long> insert(final PostEntity post) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The transaction begins before the adapter call and ends in finally, so a thrown
        // exception skips setTransactionSuccessful. endTransaction then rolls the work back and
        // the error reaches the Single's subscriber.
        __db.beginTransaction();
        try {
          final long _result;
          // The adapter binds the post on its shared statement and runs it;
          // executeInsert returns the new row id, or -1 if no row was inserted.
          // On failure the statement is passed back to the adapter before the error is rethrown,
          // so the statement is not left bound.
          _result = __insertionAdapterOfPostEntity.insertAndReturnId(post);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }
  
  @Override
  public Single<Integer> update(final PostEntity post) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          // handle returns the number of rows the UPDATE changed, 0 when no row has the entity's
          // url, and that count becomes the Single's value.
          _total += __updateAdapterOfPostEntity.handle(post);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }
  
  @Override
  public Single<Integer> delete(final PostEntity post) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          // As in update, the Single emits the count of deleted rows, 0 when no row matched.
          _total += __deletionAdapterOfPostEntity.handle(post);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }
  
  @Override
  public Flowable<List<PostEntity>> observeDownloaded() {
    // Only rows whose status column is 3 are listed, newest time first; the query has no bind
    // arguments, hence the 0 passed to acquire.
    final String _sql = "SELECT * FROM post WHERE status is 3 ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the callable is not run inside a transaction. The table-name array tells Room
    // which table's changes trigger a new query, so each insert, update or delete through this DAO
    // makes subscribers receive a fresh list.
    return RxRoom.createFlowable(__db, false, new String[] {"post"}, new Callable<List<PostEntity>>() {
      @Override
      public List<PostEntity> call() throws Exception {
        // The same pooled statement is reused on every re-run, so it is released only in finalize,
        // not after each query.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per query run and reused for every row;
          // getColumnIndexOrThrow fails if a column is missing, which ends the Flowable with an
          // error.
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfVideoFile = CursorUtil.getColumnIndexOrThrow(_cursor, "video_file");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          // Sized from getCount so the list need not grow while rows are added.
          final List<PostEntity> _result = new ArrayList<PostEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PostEntity _item;
            // The constructor rejects a null url, so the item starts with placeholder values and
            // each field is overwritten from the cursor below.
            _item = new PostEntity("", 0L, 0, "", "", "", "", "", "", "");
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            // A NULL url column makes checkNotNullParameter throw, and the throw after it raises a
            // NullPointerException if reached. Either way the whole query run fails instead of
            // adding an entity without its url.
            if (_tmpUrl == null) {
              Intrinsics.checkNotNullParameter(_tmpUrl, "<set-?>");
              throw null;
            }
            _item.url = _tmpUrl;
            _item.time = _cursor.getLong(_cursorIndexOfTime);
            _item.status = _cursor.getInt(_cursorIndexOfStatus);
            // The other text columns may be NULL and are kept as null fields; toPost later turns
            // those into empty strings.
            _item.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            _item.thumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.videoFile = _cursor.getString(_cursorIndexOfVideoFile);
            _item.author = _cursor.getString(_cursorIndexOfAuthor);
            _item.avatar = _cursor.getString(_cursorIndexOfAvatar);
            _item.content = _cursor.getString(_cursorIndexOfContent);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
      
      // Runs when the callable is discarded and returns the statement to the RoomSQLiteQuery pool;
      // after that the statement must not be used.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
