/*
 * Implements the Room database for barcode_table. createOpenHelper gives the SQLite helper factory
 * a RoomOpenHelper whose delegate creates, drops and checks that single table at schema version 1.
 * When the file opens, Room compares the stored identity hash, and onOpen keeps the handle and
 * starts the invalidation tracker so that observers hear about writes. clearAllTables deletes the
 * rows off the main thread, then checkpoints and vacuums the file. getBarcodeDao builds one
 * BarcodeDaoImpl on first use and returns it to every later caller.
 */
package messenger.social.productivity.notifire.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.BarcodeDao;
import app.database.BarcodeDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Concrete database for barcode_table; keep the CREATE text, the expected columns in onValidateSchema and both
 * identity-hash copies in step.
 */
public final class BarcodeDatabase_Impl extends BarcodeDatabase {
  /**
   * Volatile so that a DAO assigned inside the lock in getBarcodeDao is fully visible to the
   * unlocked fast-path read.
   */
  public volatile BarcodeDao _barcodeDao;

  /**
   * Delegate(1) marks schema version 1. Opening an older file with no migration makes Room call
   * dropAllTables and then createAllTables.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs only when the file is new: it creates barcode_table and stores the identity hash that
      // later opens compare against.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT makes SQLite track the highest id ever used, so ids from deleted rows are
        // not handed out again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `barcode_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `barcodeType` INTEGER NOT NULL, `barcodeLogo` INTEGER NOT NULL, `detectionDate` INTEGER NOT NULL, `isResultStatusSeen` INTEGER NOT NULL, `barcodeTitle` TEXT, `barcodeDescription` TEXT, `rawValue` TEXT, `barcodeDataType1` TEXT, `barcodeDataType2` TEXT, `barcodeDataType3` TEXT, `barcodeDataType4` TEXT, `barcodeDataType5` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one master row even if this statement runs twice.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fbfb6aad1b7b52a4bffae8ca36b37d6f')");
      }

      // Called on destructive fallback, just before createAllTables rebuilds the table empty, so
      // every stored barcode is lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `barcode_table`");
        // registered callbacks are only null-checked here
        if (BarcodeDatabase_Impl.this.mCallbacks != null) {
          final int _size = BarcodeDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(BarcodeDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      // Called once, after createAllTables, on a freshly created file.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (BarcodeDatabase_Impl.this.mCallbacks != null) {
          final int _size = BarcodeDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(BarcodeDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      // Stores the handle in mDatabase and initialises the invalidation tracker first, then hands the
      // same handle to each callback's onOpen.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        BarcodeDatabase_Impl.this.mDatabase = _db;
        BarcodeDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (BarcodeDatabase_Impl.this.mCallbacks != null) {
          final int _size = BarcodeDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            BarcodeDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any Room FTS sync triggers ahead of a migration. barcode_table is not an FTS
        // table, so normally none exist.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // compare the expected table layout with the one found in the database
        final HashMap<String, TableInfo.Column> _columnsBarcodeTable = new HashMap<String, TableInfo.Column>(13);
        // The arguments are name, SQL type, not-null flag, primary-key position, default and
        // creation source. id has key position 1 and no NOT NULL, as in the CREATE text.
        _columnsBarcodeTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        // notNull true matches the NOT NULL on barcodeType. All four INTEGER data columns carry
        // it, while the nine TEXT columns and id stay nullable.
        _columnsBarcodeTable.put("barcodeType", new TableInfo.Column("barcodeType", "INTEGER", true, 0, null, 1));
        _columnsBarcodeTable.put("barcodeLogo", new TableInfo.Column("barcodeLogo", "INTEGER", true, 0, null, 1));
        _columnsBarcodeTable.put("detectionDate", new TableInfo.Column("detectionDate", "INTEGER", true, 0, null, 1));
        _columnsBarcodeTable.put("isResultStatusSeen", new TableInfo.Column("isResultStatusSeen", "INTEGER", true, 0, null, 1));
        _columnsBarcodeTable.put("barcodeTitle", new TableInfo.Column("barcodeTitle", "TEXT", false, 0, null, 1));
        _columnsBarcodeTable.put("barcodeDescription", new TableInfo.Column("barcodeDescription", "TEXT", false, 0, null, 1));
        _columnsBarcodeTable.put("rawValue", new TableInfo.Column("rawValue", "TEXT", false, 0, null, 1));
        _columnsBarcodeTable.put("barcodeDataType1", new TableInfo.Column("barcodeDataType1", "TEXT", false, 0, null, 1));
        _columnsBarcodeTable.put("barcodeDataType2", new TableInfo.Column("barcodeDataType2", "TEXT", false, 0, null, 1));
        _columnsBarcodeTable.put("barcodeDataType3", new TableInfo.Column("barcodeDataType3", "TEXT", false, 0, null, 1));
        _columnsBarcodeTable.put("barcodeDataType4", new TableInfo.Column("barcodeDataType4", "TEXT", false, 0, null, 1));
        _columnsBarcodeTable.put("barcodeDataType5", new TableInfo.Column("barcodeDataType5", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBarcodeTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBarcodeTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBarcodeTable = new TableInfo("barcode_table", _columnsBarcodeTable, _foreignKeysBarcodeTable, _indicesBarcodeTable);
        // Reads the columns, foreign keys and indices that the open file really has for
        // barcode_table.
        final TableInfo _existingBarcodeTable = TableInfo.read(_db, "barcode_table");
        // Any difference, such as a missing barcodeDataType5 or a changed type, makes Room reject
        // the file with the message below.
        if (!_infoBarcodeTable.equals(_existingBarcodeTable)) {
          return new RoomOpenHelper.ValidationResult(false, "barcode_table(messenger.social.productivity.notifire.model.BarcodeItem).\n"
                  + " Expected:\n" + _infoBarcodeTable + "\n"
                  + " Found:\n" + _existingBarcodeTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fbfb6aad1b7b52a4bffae8ca36b37d6f", "ace49d295294644c57a4b19bc8bd139a");
    // Names the file from the Room configuration, which is barcode_database when built through
    // getInstance, and installs the RoomOpenHelper above as the open callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The maps are empty because barcode_table has no FTS shadow tables and no views that depend
    // on it.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists only barcode_table, the one table created in createAllTables().
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "barcode_table");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Wrapping the DELETE in a Room transaction makes it all-or-nothing and lets the
      // invalidation tracker see the change.
      super.beginTransaction();
      // Plain DELETE leaves the AUTOINCREMENT counter alone. After clearing rows with ids 1 to 5,
      // the next insert still gets id 6.
      _db.execSQL("DELETE FROM `barcode_table`");
      super.setTransactionSuccessful();
    } finally {
      // In finally so that the transaction is always ended. Without setTransactionSuccessful, as
      // when the DELETE throws, it rolls back.
      super.endTransaction();
      // A full checkpoint moves write-ahead-log contents into the main file so that VACUUM can
      // reclaim the freed pages. The cursor is closed immediately.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it runs only when no outer transaction is still open
      // on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BarcodeDao getBarcodeDao() {
    if (_barcodeDao != null) {
      return _barcodeDao;
    } else {
      // The second check inside the lock stops two threads that both saw null from each building a
      // BarcodeDaoImpl.
      synchronized(this) {
        if(_barcodeDao == null) {
          _barcodeDao = new BarcodeDaoImpl(this);
        }
        return _barcodeDao;
      }
    }
  }
}
