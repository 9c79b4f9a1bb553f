/*
 * Implements the Room database for insta_post_table at schema version 4. createOpenHelper passes
 * the SQLite helper factory a RoomOpenHelper whose delegate creates, drops and validates that one
 * table. On open, Room compares the stored identity hash and version; onOpen then keeps the handle
 * and starts invalidation tracking before any registered callbacks run. clearAllTables removes all
 * posts off the main thread and compacts the file. getInstaPostDao lazily creates a single
 * InstaPostDaoImpl shared by every caller.
 */
package messenger.social.productivity.notifire.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.InstaPostDao;
import app.database.InstaPostDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Concrete database for insta_post_table; the CREATE text, the expected columns in onValidateSchema and both
 * identity-hash copies must stay in agreement.
 */
public final class InstaPostDatabase_Impl extends InstaPostDatabase {
  /**
   * Volatile so that the unlocked read in getInstaPostDao never sees a partly published DAO.
   */
  public volatile InstaPostDao _instaPostDao;

  /**
   * Delegate(4) declares schema version 4. A file stored at version 1, 2 or 3 with no migration is
   * rebuilt through dropAllTables and createAllTables, and every saved post is lost.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // Runs for a new file only: it creates insta_post_table and then records the identity hash
      // that later opens check.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // postId is a TEXT primary key declared NOT NULL, so each post row needs a non-null id and
        // no two rows can share one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `insta_post_table` (`postId` TEXT NOT NULL, `shortCode` TEXT, `rawLink` TEXT, `saveDate` INTEGER NOT NULL, `savedContentPath` TEXT, `thumbUrl` TEXT, `contentUrl` TEXT, `videoUrl` TEXT, `caption` TEXT, `hashTag` TEXT, `isVideo` INTEGER NOT NULL, `ownerId` TEXT, `ownerProfileImageUrl` TEXT, `ownerUsername` TEXT, `ownerFullName` TEXT, `isOwnerVerified` TEXT, PRIMARY KEY(`postId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE leaves one master row, replacing the hash if this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0b38be74be448d85d961cba7883d4b64')");
      }

      // On destructive fallback, this drop comes first and createAllTables then recreates the
      // table with no rows.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `insta_post_table`");
        // registered callbacks are only null-checked here
        if (InstaPostDatabase_Impl.this.mCallbacks != null) {
          final int _size = InstaPostDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(InstaPostDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      // Called once, after createAllTables, on a newly created file.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (InstaPostDatabase_Impl.this.mCallbacks != null) {
          final int _size = InstaPostDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(InstaPostDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      // Stores the handle in mDatabase and initialises the invalidation tracker before each callback receives onOpen(_db).
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        InstaPostDatabase_Impl.this.mDatabase = _db;
        InstaPostDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (InstaPostDatabase_Impl.this.mCallbacks != null) {
          final int _size = InstaPostDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            InstaPostDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops Room FTS content-sync triggers, if any, before migrating. insta_post_table is a
        // normal table, so usually nothing is removed.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // compare the expected table layout with the one found in the database
        final HashMap<String, TableInfo.Column> _columnsInstaPostTable = new HashMap<String, TableInfo.Column>(16);
        // The arguments are name, SQL type, not-null flag, primary-key position, default and
        // creation source. postId is non-null with key position 1, matching `postId` TEXT NOT NULL
        // and PRIMARY KEY(`postId`).
        _columnsInstaPostTable.put("postId", new TableInfo.Column("postId", "TEXT", true, 1, null, 1));
        _columnsInstaPostTable.put("shortCode", new TableInfo.Column("shortCode", "TEXT", false, 0, null, 1));
        _columnsInstaPostTable.put("rawLink", new TableInfo.Column("rawLink", "TEXT", false, 0, null, 1));
        // saveDate and isVideo are the only columns besides postId marked non-null, mirroring the
        // three NOT NULL columns in the CREATE text.
        _columnsInstaPostTable.put("saveDate", new TableInfo.Column("saveDate", "INTEGER", true, 0, null, 1));
        _columnsInstaPostTable.put("savedContentPath", new TableInfo.Column("savedContentPath", "TEXT", false, 0, null, 1));
        _columnsInstaPostTable.put("thumbUrl", new TableInfo.Column("thumbUrl", "TEXT", false, 0, null, 1));
        _columnsInstaPostTable.put("contentUrl", new TableInfo.Column("contentUrl", "TEXT", false, 0, null, 1));
        _columnsInstaPostTable.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", false, 0, null, 1));
        _columnsInstaPostTable.put("caption", new TableInfo.Column("caption", "TEXT", false, 0, null, 1));
        _columnsInstaPostTable.put("hashTag", new TableInfo.Column("hashTag", "TEXT", false, 0, null, 1));
        _columnsInstaPostTable.put("isVideo", new TableInfo.Column("isVideo", "INTEGER", true, 0, null, 1));
        _columnsInstaPostTable.put("ownerId", new TableInfo.Column("ownerId", "TEXT", false, 0, null, 1));
        _columnsInstaPostTable.put("ownerProfileImageUrl", new TableInfo.Column("ownerProfileImageUrl", "TEXT", false, 0, null, 1));
        _columnsInstaPostTable.put("ownerUsername", new TableInfo.Column("ownerUsername", "TEXT", false, 0, null, 1));
        _columnsInstaPostTable.put("ownerFullName", new TableInfo.Column("ownerFullName", "TEXT", false, 0, null, 1));
        // isOwnerVerified is declared TEXT, not INTEGER; this expected type must match the CREATE
        // statement or onValidateSchema reports a mismatch.
        _columnsInstaPostTable.put("isOwnerVerified", new TableInfo.Column("isOwnerVerified", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInstaPostTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInstaPostTable = new HashSet<TableInfo.Index>(0);
        // Sixteen expected columns, with no foreign keys and no indices, form the layout the file
        // must match exactly.
        final TableInfo _infoInstaPostTable = new TableInfo("insta_post_table", _columnsInstaPostTable, _foreignKeysInstaPostTable, _indicesInstaPostTable);
        // Reads the columns, foreign keys and indices that the open file actually has for
        // insta_post_table.
        final TableInfo _existingInstaPostTable = TableInfo.read(_db, "insta_post_table");
        // A mismatch, such as saveDate being nullable in an old file, makes Room refuse the file
        // and show both layouts in the message below.
        if (!_infoInstaPostTable.equals(_existingInstaPostTable)) {
          return new RoomOpenHelper.ValidationResult(false, "insta_post_table(messenger.social.productivity.notifire.model.InstaPost).\n"
                  + " Expected:\n" + _infoInstaPostTable + "\n"
                  + " Found:\n" + _existingInstaPostTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0b38be74be448d85d961cba7883d4b64", "26132d71a38bed224bb600adb24b0f66");
    // The file name comes from the Room configuration, which is insta_post_database when opened
    // through getInstance, and the RoomOpenHelper above becomes the open callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: there are no FTS shadow tables and no views built on this table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists only insta_post_table, matching the single table created in createAllTables().
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "insta_post_table");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETE runs in a Room transaction, so either every post is removed or none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `insta_post_table`");
      super.setTransactionSuccessful();
    } finally {
      // Kept in finally so that the transaction always ends. If setTransactionSuccessful was not
      // reached, the delete is rolled back.
      super.endTransaction();
      // A full checkpoint writes the write-ahead log back into the main file before compaction.
      // The returned cursor is closed straight away.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is not allowed inside a transaction, so it is skipped if a caller still holds an
      // outer transaction on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InstaPostDao getInstaPostDao() {
    // Lock-free return once the DAO has been created.
    if (_instaPostDao != null) {
      return _instaPostDao;
    } else {
      // Re-checking under the lock means callers racing on the first access still end up sharing
      // one InstaPostDaoImpl.
      synchronized(this) {
        if(_instaPostDao == null) {
          _instaPostDao = new InstaPostDaoImpl(this);
        }
        return _instaPostDao;
      }
    }
  }
}
