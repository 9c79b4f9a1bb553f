/*
 * Builds and checks the SQLite database behind messenger_table and user for Room. createOpenHelper
 * wraps a RoomOpenHelper delegate that creates or drops both tables, passes create, open and
 * destructive-migration events on to any registered callbacks, and compares the columns on disk
 * with the expected ones before the database is used. The invalidation tracker watches the same
 * two tables. clearAllTables empties both tables in one transaction, and getMessengerDao hands out
 * a single DAO that it builds on first use and every caller then shares.
 */
package messenger.social.productivity.notifire.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.MessengerDao;
import app.database.UserDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database for messenger_table and user; the CREATE texts, the expected columns in
 * onValidateSchema and both copies of the identity hash change together.
 */
public final class MessengerDatabase_Impl extends MessengerDatabase {
  /**
   * Volatile, so the unlocked read in getMessengerDao sees a DAO that another thread has fully
   * built.
   */
  public volatile MessengerDao _messengerDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate gets schema version 1. The two strings after it are the identity hash, which
    // matches the one written into room_master_table, and the legacy hash. RoomOpenHelper checks
    // these against the stored hash on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is a nullable INTEGER primary key, so it aliases the rowid and SQLite assigns one
        // when an insert leaves it null. type, position and selected must not be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `messenger_table` (`id` INTEGER, `title` TEXT, `subtitle` TEXT, `type` INTEGER NOT NULL, `position` INTEGER NOT NULL, `packageName` TEXT, `selected` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER, `adFree` INTEGER NOT NULL, `adFreeUntil` INTEGER NOT NULL, `reviewTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id 42 holds the schema hash, and INSERT OR REPLACE keeps exactly one such
        // row when this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7a1e0c52d6b94f3e8c21a5f0b7d3e961')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `messenger_table`");
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        // The callback list can be null, so each loop is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // The open database is stored and invalidation tracking is started before the user
        // callbacks receive it.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any FTS sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each expected Column gives its name, type, not-null flag, primary-key position (1 for
        // id, 0 for the rest) and default. The map capacities match the seven and four columns.
        final HashMap<String, TableInfo.Column> _columnsMessengerTable = new HashMap<String, TableInfo.Column>(7);
        _columnsMessengerTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerTable.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerTable.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerTable.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerTable.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerTable.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerTable.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoMessengerTable = new TableInfo("messenger_table", _columnsMessengerTable, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingMessengerTable = TableInfo.read(_db, "messenger_table");
        // On a mismatch, a failed result carrying both descriptions is returned at once, and the
        // user table is never checked.
        if (!_infoMessengerTable.equals(_existingMessengerTable)) {
          return new RoomOpenHelper.ValidationResult(false, "messenger_table(app.model.ParcelableItem).\n"
                  + " Expected:\n" + _infoMessengerTable + "\n"
                  + " Found:\n" + _existingMessengerTable);
        }
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(4);
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("adFree", new TableInfo.Column("adFree", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("adFreeUntil", new TableInfo.Column("adFreeUntil", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("reviewTime", new TableInfo.Column("reviewTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (!_infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(app.model.SubscriptionInfo).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // Both tables matched their expected layout, so validation passes with no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7a1e0c52d6b94f3e8c21a5f0b7d3e961", "3c9d5e0a41f27b86d1e4a9c05f6b2d17");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps stay empty and only the two named
    // tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "messenger_table", "user");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `messenger_table`");
      _db.execSQL("DELETE FROM `user`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs and then VACUUM reclaims the freed
      // pages. VACUUM is skipped while an outer transaction is still open, because SQLite cannot
      // vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MessengerDao getMessengerDao() {
    // Double-checked locking: once the DAO exists, the fast path skips the lock. The second check
    // inside the lock stops two racing threads from each building one.
    if (_messengerDao != null) {
      return _messengerDao;
    } else {
      synchronized(this) {
        if(_messengerDao == null) {
          _messengerDao = new UserDaoImpl(this);
        }
        return _messengerDao;
      }
    }
  }
}
