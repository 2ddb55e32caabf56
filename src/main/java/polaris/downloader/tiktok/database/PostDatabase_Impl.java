/*
 * Room's concrete PostDatabase. createOpenHelper wraps a delegate in a RoomOpenHelper, and that
 * delegate creates, drops, cleans and checks the post table and the room_master_table identity
 * row. The open helper itself comes from the configuration's factory. onOpen stores the open
 * database and starts the invalidation tracker, which watches post. clearAllTables empties post
 * inside a transaction. postDao creates one PostDao_Impl on first use and hands out that same
 * instance after that.
 */
package polaris.downloader.tiktok.database;

import android.content.Context;
import android.database.Cursor;

import app.database.PostDao;
import app.database.PostDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class PostDatabase_Impl extends PostDatabase {
  /**
   * It is volatile so that the unlocked read in postDao sees a fully constructed instance
   * published by another thread.
   */
  public volatile PostDao _postDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version. The first hash passed below matches the value written to
    // room_master_table, and RoomOpenHelper compares the stored value with it when the database
    // opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Keep this column list in step with the expected map in validateMigration(); any difference in type,
        // nullability or key makes the open throw.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `post` (`url` TEXT NOT NULL, `time` INTEGER NOT NULL, `status` INTEGER NOT NULL, `video_url` TEXT, `thumbnail_url` TEXT, `id` TEXT, `video_file` TEXT, `author` TEXT, `avatar` TEXT, `content` TEXT, PRIMARY KEY(`url`))");
        // room_master_table holds a single row with id 42. INSERT OR REPLACE overwrites that row
        // rather than adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dc40e2d3c29d000f4889714a3cd3d63e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only post is dropped here; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `post`");
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // drop leftover FTS content sync triggers
        final List<String> _triggers = new ArrayList<String>();
        // The trigger names are gathered first and dropped only after the cursor is closed, so
        // sqlite_master is not changed while it is still being read.
        final Cursor _cursor = _db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          while (_cursor.moveToNext()) {
            _triggers.add(_cursor.getString(0));
          }
        } finally {
          _cursor.close();
        }
        for (String _trigger : _triggers) {
          // Only triggers with this prefix are dropped; any other trigger is kept.
          if (_trigger.startsWith("room_fts_content_sync_")) {
            _db.execSQL("DROP TRIGGER IF EXISTS " + _trigger);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, so the loop is guarded.
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is what queries run on, and the invalidation tracker installs its
        // triggers on it so that observers hear of changes to `post`.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsPost = new HashMap<String, TableInfo.Column>(10);
        // The Column arguments are name, type, not-null and primary-key position. url is position
        // 1, the only key column; every other column has 0.
        _columnsPost.put("url", new TableInfo.Column("url", "TEXT", true, 1));
        _columnsPost.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsPost.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsPost.put("video_url", new TableInfo.Column("video_url", "TEXT", false, 0));
        _columnsPost.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", false, 0));
        _columnsPost.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsPost.put("video_file", new TableInfo.Column("video_file", "TEXT", false, 0));
        _columnsPost.put("author", new TableInfo.Column("author", "TEXT", false, 0));
        _columnsPost.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
        _columnsPost.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        // These sets are empty, so the stored table must also have no foreign keys or indices for
        // the comparison to pass.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPost = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPost = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPost = new TableInfo("post", _columnsPost, _foreignKeysPost, _indicesPost);
        // read the schema of `post` as it is stored in the database
        final TableInfo _existingPost = TableInfo.read(_db, "post");
        if (! _infoPost.equals(_existingPost)) {
          throw new IllegalStateException("Migration didn't properly handle post(polaris.downloader.tiktok.database.PostEntity).\n"
                  + " Expected:\n" + _infoPost + "\n"
                  + " Found:\n" + _existingPost);
        }
      }
    }, "dc40e2d3c29d000f4889714a3cd3d63e", "05a843cef21923ada3ee148d74229936");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // The context is checked before the SQLite configuration is built, because the builder needs
    // it.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // With no shadow tables and no views, the tracker observes only the post table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "post");
  }

  @Override
  public void clearAllTables() {
    // The call is rejected on the main thread because the delete below runs synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // endTransaction is in finally, so a failed delete is rolled back because
      // setTransactionSuccessful is never reached.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `post`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public PostDao postDao() {
    // Fast path without locking once the DAO exists. The second null check inside the lock means
    // two racing threads still create only one PostDao_Impl.
    if (_postDao != null) {
      return _postDao;
    } else {
      synchronized(this) {
        if(_postDao == null) {
          _postDao = new PostDao_Impl(this);
        }
        return _postDao;
      }
    }
  }
}
