package polaris.downloader.tiktok.database;

import android.content.Context;
import android.database.Cursor;

import app.database2.PostDao;
import app.database2.PostDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import k.s.f_2;
import k.s.i;

/**
 * Creates the `post` table on first open and checks on each open that the stored schema matches
 * the expected one.
 */
public final class PostDatabase_Impl extends PostDatabase {
  public volatile PostDao _postDao;

  @Override
  public k.t.a.c a(k.s.a_2 configuration) {
    // The first hex string passed after this callback equals the identity_hash written at
    // creation; change both together when the schema changes.
    final i _openCallback = new i(configuration, new i.a_2(1) {
      @Override
      public void a(k.t.a.b _db) {
        final k.t.a.g.a_2 _database = (k.t.a.g.a_2) _db;
        // Keep this column list in step with the expected map in e(); any difference in type,
        // nullability or key makes the open throw.
        _database.d.execSQL("CREATE TABLE IF NOT EXISTS `post` (`url` TEXT NOT NULL, `time` INTEGER NOT NULL, `status` INTEGER NOT NULL, `video_url` TEXT, `thumbnail_url` TEXT, `id` TEXT, `video_file` TEXT, `author` TEXT, `avatar` TEXT, `content` TEXT, PRIMARY KEY(`url`))");
        _database.d.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash, and INSERT OR REPLACE keeps it a single row.
        _database.d.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dc40e2d3c29d000f4889714a3cd3d63e')");
      }

      @Override
      public void b(k.t.a.b _db) {
        ((k.t.a.g.a_2) _db).d.execSQL("DROP TABLE IF EXISTS `post`");
      }

      @Override
      public void d(k.t.a.b _db) {
        // drop leftover FTS content sync triggers
        final List<String> _triggers = new ArrayList<String>();
        final k.t.a.g.a_2 _database = (k.t.a.g.a_2) _db;
        // Names are read in full and the cursor closed before any trigger is dropped.
        final Cursor _cursor = _database.a("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          while (_cursor.moveToNext()) {
            _triggers.add(_cursor.getString(0));
          }
        } finally {
          _cursor.close();
        }
        for (String _trigger : _triggers) {
          // Only triggers with this prefix are dropped; all others stay.
          if (_trigger.startsWith("room_fts_content_sync_")) {
            _database.d.execSQL("DROP TRIGGER IF EXISTS " + _trigger);
          }
        }
      }

      @Override
      public void c(k.t.a.b _db) {
      }

      @Override
      public void e(k.t.a.b _db) {
        final HashMap<String, k.s.p.a_2.a_3> _columnsPost = new HashMap<String, k.s.p.a_2.a_3>(10);
        // The last argument is the primary-key position: 1 for url, the only key column, and 0 for
        // every other column. The boolean must match NOT NULL in the CREATE statement.
        _columnsPost.put("url", new k.s.p.a_2.a_3("url", "TEXT", true, 1));
        _columnsPost.put("time", new k.s.p.a_2.a_3("time", "INTEGER", true, 0));
        _columnsPost.put("status", new k.s.p.a_2.a_3("status", "INTEGER", true, 0));
        _columnsPost.put("video_url", new k.s.p.a_2.a_3("video_url", "TEXT", false, 0));
        _columnsPost.put("thumbnail_url", new k.s.p.a_2.a_3("thumbnail_url", "TEXT", false, 0));
        _columnsPost.put("id", new k.s.p.a_2.a_3("id", "TEXT", false, 0));
        _columnsPost.put("video_file", new k.s.p.a_2.a_3("video_file", "TEXT", false, 0));
        _columnsPost.put("author", new k.s.p.a_2.a_3("author", "TEXT", false, 0));
        _columnsPost.put("avatar", new k.s.p.a_2.a_3("avatar", "TEXT", false, 0));
        _columnsPost.put("content", new k.s.p.a_2.a_3("content", "TEXT", false, 0));
        final HashSet<k.s.p.a_2.b> _foreignKeysPost = new HashSet<k.s.p.a_2.b>(0);
        final HashSet<k.s.p.a_2.d> _indicesPost = new HashSet<k.s.p.a_2.d>(0);
        final k.s.p.a_2 _infoPost = new k.s.p.a_2("post", _columnsPost, _foreignKeysPost, _indicesPost);
        final k.t.a.g.a_2 _database = (k.t.a.g.a_2) _db;

        // read the schema of `post` as it is stored in the database
        final Cursor _columnsCursor = _database.a("PRAGMA table_info(`" + "post" + "`)");
        final Map<String, k.s.p.a_2.a_3> _columnsExisting = new HashMap<String, k.s.p.a_2.a_3>();
        try {
          // table_info returns no columns for a missing table, so the map stays empty and the
          // comparison below fails.
          if (_columnsCursor.getColumnCount() > 0) {
            final int _nameIndex = _columnsCursor.getColumnIndex("name");
            final int _typeIndex = _columnsCursor.getColumnIndex("type");
            final int _notNullIndex = _columnsCursor.getColumnIndex("notnull");
            final int _primaryKeyIndex = _columnsCursor.getColumnIndex("pk");
            while (_columnsCursor.moveToNext()) {
              final String _name = _columnsCursor.getString(_nameIndex);
              final String _type = _columnsCursor.getString(_typeIndex);
              final boolean _notNull = _columnsCursor.getInt(_notNullIndex) != 0;
              final int _primaryKeyPosition = _columnsCursor.getInt(_primaryKeyIndex);
              _columnsExisting.put(_name, new k.s.p.a_2.a_3(_name, _type, _notNull, _primaryKeyPosition));
            }
          }
        } finally {
          _columnsCursor.close();
        }

        final Set<k.s.p.a_2.b> _foreignKeysExisting = new HashSet<k.s.p.a_2.b>();
        final Cursor _foreignKeysCursor = _database.a("PRAGMA foreign_key_list(`" + "post" + "`)");
        try {
          final int _idIndex = _foreignKeysCursor.getColumnIndex("id");
          final int _seqIndex = _foreignKeysCursor.getColumnIndex("seq");
          final int _tableIndex = _foreignKeysCursor.getColumnIndex("table");
          final int _onDeleteIndex = _foreignKeysCursor.getColumnIndex("on_delete");
          final int _onUpdateIndex = _foreignKeysCursor.getColumnIndex("on_update");
          final List<k.s.p.a_2.c> _references = k.s.p.a_2.a(_foreignKeysCursor);
          final int _count = _foreignKeysCursor.getCount();
          for (int _position = 0; _position < _count; _position++) {
            _foreignKeysCursor.moveToPosition(_position);
            // A multi-column foreign key gives one row per column. Only seq 0 starts a key, and
            // its columns come from the references that share its id.
            if (_foreignKeysCursor.getInt(_seqIndex) == 0) {
              final int _id = _foreignKeysCursor.getInt(_idIndex);
              final List<String> _fromColumns = new ArrayList<String>();
              final List<String> _toColumns = new ArrayList<String>();
              for (k.s.p.a_2.c _reference : _references) {
                if (_reference.d == _id) {
                  _fromColumns.add(_reference.f);
                  _toColumns.add(_reference.g);
                }
              }
              _foreignKeysExisting.add(new k.s.p.a_2.b(_foreignKeysCursor.getString(_tableIndex),
                  _foreignKeysCursor.getString(_onDeleteIndex), _foreignKeysCursor.getString(_onUpdateIndex),
                  _fromColumns, _toColumns));
            }
          }
        } finally {
          _foreignKeysCursor.close();
        }

        // stays null when the index list cannot be read completely
        Set<k.s.p.a_2.d> _indicesExisting = null;
        final Cursor _indicesCursor = _database.a("PRAGMA index_list(`" + "post" + "`)");
        try {
          final int _nameIndex = _indicesCursor.getColumnIndex("name");
          final int _originIndex = _indicesCursor.getColumnIndex("origin");
          final int _uniqueIndex = _indicesCursor.getColumnIndex("unique");
          if (_nameIndex != -1 && _originIndex != -1 && _uniqueIndex != -1) {
            final Set<k.s.p.a_2.d> _indices = new HashSet<k.s.p.a_2.d>();
            boolean _complete = true;
            while (_indicesCursor.moveToNext()) {
              // Only indices made by CREATE INDEX (origin "c") are compared. Those made for
              // PRIMARY KEY or UNIQUE constraints are skipped.
              if (!"c".equals(_indicesCursor.getString(_originIndex))) {
                continue;
              }
              final k.s.p.a_2.d _index = k.s.p.a_2.a(_database, _indicesCursor.getString(_nameIndex),
                  _indicesCursor.getInt(_uniqueIndex) == 1);
              // One unreadable index leaves the whole set null.
              if (_index == null) {
                _complete = false;
                break;
              }
              _indices.add(_index);
            }
            if (_complete) {
              _indicesExisting = _indices;
            }
          }
        } finally {
          _indicesCursor.close();
        }

        final k.s.p.a_2 _existingPost = new k.s.p.a_2("post", _columnsExisting, _foreignKeysExisting, _indicesExisting);
        // A mismatch throws rather than running against a schema that differs from the entity.
        if (! _infoPost.equals(_existingPost)) {
          throw new IllegalStateException("Migration didn't properly handle post(polaris.downloader.tiktok.database.PostEntity).\n"
                  + " Expected:\n" + _infoPost + "\n"
                  + " Found:\n" + _existingPost);
        }
      }
    }, "dc40e2d3c29d000f4889714a3cd3d63e", "05a843cef21923ada3ee148d74229936");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // A null context throws here.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final k.t.a.c.b _sqliteConfig = new k.t.a.c.b(_context, _name, _openCallback);
    return ((k.t.a.g.c) configuration.a).a(_sqliteConfig);
  }

  @Override
  public f_2 d() {
    // Only the `post` table is tracked, with no shadow tables or views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new f_2(this, _shadowTablesMap, _viewTables, "post");
  }

  @Override
  public PostDao postDao() {
    // Double-checked locking: the volatile field lets this unsynchronized read see a fully built
    // DAO, and the lock makes sure only one is created.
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
