/*
 * Implements the Room database for app_timer_table. createOpenHelper wraps a delegate that
 * creates, drops and validates that one table in a RoomOpenHelper, then passes it to the
 * configured SQLite helper factory. When the file opens, Room checks the stored identity hash and
 * schema version 1. onOpen then keeps the handle and starts invalidation tracking. clearAllTables
 * empties the table off the main thread and compacts the file. getAppTimerDao lazily builds one
 * TimerDaoImpl that every caller shares.
 */
package messenger.social.productivity.notifire.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.TimerDao;
import app.database.TimerDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Concrete database for app_timer_table; the CREATE text, the expected columns in onValidateSchema and both
 * copies of the identity hash change together.
 */
public final class AppTimerDatabase_Impl extends AppTimerDatabase {
  /**
   * Volatile so that the unlocked first read in getAppTimerDao sees a DAO fully published by
   * another thread.
   */
  public volatile TimerDao _appTimerDao;

  /**
   * Delegate(1) declares schema version 1. Opening an older file with no migration leads Room to
   * call dropAllTables and then createAllTables.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The hash written into room_master_table in createAllTables() is the same string as the first hash argument
    // after this callback; keep them identical.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs on a brand-new file: it creates the table, then records the identity hash that later
      // opens compare against.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_timer_table` (`id` INTEGER, `appName` TEXT, `packageName` TEXT, `category` INTEGER NOT NULL, `totalUsage` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, `lastSelectedUsageTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single master row, so running this again overwrites the hash
        // instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4f5e667c1bebd3c019fbc4daf6228f58')");
      }

      // Used on destructive fallback: the table is dropped here, and createAllTables then rebuilds
      // it empty.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `app_timer_table`");
        // registered callbacks are only null-checked here
        if (AppTimerDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppTimerDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(AppTimerDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      // Called once, right after createAllTables, when the file is new.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (AppTimerDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppTimerDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(AppTimerDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      // Stores the handle in mDatabase and initialises the invalidation tracker before any callback receives onOpen(_db).
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        AppTimerDatabase_Impl.this.mDatabase = _db;
        AppTimerDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppTimerDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppTimerDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppTimerDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any Room FTS content-sync triggers before a migration. createAllTables defines
        // no FTS table, so there is normally nothing to drop.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // compare the expected table layout with the one found in the database
        final HashMap<String, TableInfo.Column> _columnsAppTimerTable = new HashMap<String, TableInfo.Column>(7);
        // Column arguments are name, SQL type, not-null flag, primary-key position, default and
        // creation source. id is nullable with key position 1, which matches PRIMARY KEY(`id`)
        // without NOT NULL.
        _columnsAppTimerTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsAppTimerTable.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, 1));
        _columnsAppTimerTable.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, 1));
        // notNull true mirrors NOT NULL in the CREATE text. If an existing file had category as
        // nullable, the comparison below would fail.
        _columnsAppTimerTable.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, 1));
        _columnsAppTimerTable.put("totalUsage", new TableInfo.Column("totalUsage", "INTEGER", true, 0, null, 1));
        _columnsAppTimerTable.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, 1));
        _columnsAppTimerTable.put("lastSelectedUsageTime", new TableInfo.Column("lastSelectedUsageTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppTimerTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppTimerTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppTimerTable = new TableInfo("app_timer_table", _columnsAppTimerTable, _foreignKeysAppTimerTable, _indicesAppTimerTable);
        final TableInfo _existingAppTimerTable = TableInfo.read(_db, "app_timer_table");
        // On a mismatch, Room rejects the file and reports both layouts using this message.
        if (!_infoAppTimerTable.equals(_existingAppTimerTable)) {
          return new RoomOpenHelper.ValidationResult(false, "app_timer_table(messenger.social.productivity.notifire.model.AppTimerItem).\n"
                  + " Expected:\n" + _infoAppTimerTable + "\n"
                  + " Found:\n" + _existingAppTimerTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4f5e667c1bebd3c019fbc4daf6228f58", "dc1e2c96e98633adb9293b11b808a15e");
    // The helper opens the file named in the Room configuration, which getInstance sets to
    // app_timer_database, with the RoomOpenHelper above as its callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // The maps are empty because there are no FTS shadow tables and no views to track.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists only app_timer_table, matching the single table created in createAllTables().
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "app_timer_table");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETE runs inside a Room transaction, so it commits or rolls back as one step.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `app_timer_table`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so that a failing DELETE still closes the transaction,
      // which then rolls back.
      super.endTransaction();
      // A full checkpoint copies write-ahead-log pages into the main file so that the VACUUM below
      // can shrink it. The cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TimerDao getAppTimerDao() {
    if (_appTimerDao != null) {
      return _appTimerDao;
    } else {
      // The second null test under the lock means two racing callers still create only one
      // TimerDaoImpl.
      synchronized(this) {
        if(_appTimerDao == null) {
          _appTimerDao = new TimerDaoImpl(this);
        }
        return _appTimerDao;
      }
    }
  }
}
