package messenger.social.productivity.notifire.database;

import android.content.Context;

import d.u.g_2;
import d.u.i_2;

import app.database.BarcodeDao;
import app.database.BarcodeDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Concrete database for barcode_table; keep the CREATE text, the expected columns in g() and both
 * identity-hash copies in step.
 */
public final class BarcodeDatabase_Impl extends BarcodeDatabase {
  /**
   * Volatile so the unlocked fast path in getBarcodeDao never sees a partly constructed DAO.
   */
  public volatile BarcodeDao _barcodeDao;

  @Override
  public d.w.a.c_2 f(d.u.a configuration) {
    // The hash in the INSERT below equals the first hash argument after this callback; changing
    // the table means changing both.
    final i_2 _openCallback = new i_2(configuration, new i_2.a(1) {
      @Override
      public void a(d.w.a.b _db) {
        ((d.w.a.f.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS `barcode_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `barcodeType` INTEGER NOT NULL, `barcodeLogo` INTEGER NOT NULL, `detectionDate` INTEGER NOT NULL, `isResultStatusSeen` INTEGER NOT NULL, `barcodeTitle` TEXT, `barcodeDescription` TEXT, `rawValue` TEXT, `barcodeDataType1` TEXT, `barcodeDataType2` TEXT, `barcodeDataType3` TEXT, `barcodeDataType4` TEXT, `barcodeDataType5` TEXT)");
        ((d.w.a.f.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((d.w.a.f.a) _db).a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fbfb6aad1b7b52a4bffae8ca36b37d6f')");
      }

      // Drops barcode_table and all rows stored in it.
      @Override
      public void b(d.w.a.b _db) {
        ((d.w.a.f.a) _db).a.execSQL("DROP TABLE IF EXISTS `barcode_table`");
        // registered callbacks are only null-checked here
        if (BarcodeDatabase_Impl.this.h != null) {
          final int _size = BarcodeDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(BarcodeDatabase_Impl.this.h.get(_i));
          }
        }
      }

      @Override
      public void c(d.w.a.b _db) {
        if (BarcodeDatabase_Impl.this.h != null) {
          final int _size = BarcodeDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(BarcodeDatabase_Impl.this.h.get(_i));
          }
        }
      }

      // Stores the handle in a_4 and calls i() first, then hands the same handle to each entry in
      // h.
      @Override
      public void d(d.w.a.b _db) {
        BarcodeDatabase_Impl.this.a_4 = _db;
        BarcodeDatabase_Impl.this.i(_db);
        if (BarcodeDatabase_Impl.this.h != null) {
          final int _size = BarcodeDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            BarcodeDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void e(d.w.a.b _db) {
      }

      @Override
      public void f(d.w.a.b _db) {
        d.u.p.b.a(_db);
      }

      @Override
      public i_2.b g(d.w.a.b _db) {
        // compare the expected table layout with the one found in the database
        final HashMap<String, d.u.p.d_2.a> _columnsBarcodeTable = new HashMap<String, d.u.p.d_2.a>(13);
        // id is INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL, so it is expected as nullable
        // (false) at key position 1; every other column has position 0.
        _columnsBarcodeTable.put("id", new d.u.p.d_2.a("id", "INTEGER", false, 1, null, 1));
        // true here mirrors NOT NULL in the CREATE statement; the TEXT columns below are nullable
        // and carry false.
        _columnsBarcodeTable.put("barcodeType", new d.u.p.d_2.a("barcodeType", "INTEGER", true, 0, null, 1));
        _columnsBarcodeTable.put("barcodeLogo", new d.u.p.d_2.a("barcodeLogo", "INTEGER", true, 0, null, 1));
        _columnsBarcodeTable.put("detectionDate", new d.u.p.d_2.a("detectionDate", "INTEGER", true, 0, null, 1));
        _columnsBarcodeTable.put("isResultStatusSeen", new d.u.p.d_2.a("isResultStatusSeen", "INTEGER", true, 0, null, 1));
        _columnsBarcodeTable.put("barcodeTitle", new d.u.p.d_2.a("barcodeTitle", "TEXT", false, 0, null, 1));
        _columnsBarcodeTable.put("barcodeDescription", new d.u.p.d_2.a("barcodeDescription", "TEXT", false, 0, null, 1));
        _columnsBarcodeTable.put("rawValue", new d.u.p.d_2.a("rawValue", "TEXT", false, 0, null, 1));
        _columnsBarcodeTable.put("barcodeDataType1", new d.u.p.d_2.a("barcodeDataType1", "TEXT", false, 0, null, 1));
        _columnsBarcodeTable.put("barcodeDataType2", new d.u.p.d_2.a("barcodeDataType2", "TEXT", false, 0, null, 1));
        _columnsBarcodeTable.put("barcodeDataType3", new d.u.p.d_2.a("barcodeDataType3", "TEXT", false, 0, null, 1));
        _columnsBarcodeTable.put("barcodeDataType4", new d.u.p.d_2.a("barcodeDataType4", "TEXT", false, 0, null, 1));
        _columnsBarcodeTable.put("barcodeDataType5", new d.u.p.d_2.a("barcodeDataType5", "TEXT", false, 0, null, 1));
        final HashSet<d.u.p.d_2.b> _foreignKeysBarcodeTable = new HashSet<d.u.p.d_2.b>(0);
        final HashSet<d.u.p.d_2.d_3> _indicesBarcodeTable = new HashSet<d.u.p.d_2.d_3>(0);
        final d.u.p.d_2 _infoBarcodeTable = new d.u.p.d_2("barcode_table", _columnsBarcodeTable, _foreignKeysBarcodeTable, _indicesBarcodeTable);
        // Reads the layout found in the opened database for the same table name.
        final d.u.p.d_2 _existingBarcodeTable = d.u.p.d_2.a(_db, "barcode_table");
        if (!_infoBarcodeTable.equals(_existingBarcodeTable)) {
          // The message carries both layouts so the differing column can be spotted.
          return new i_2.b(false, "barcode_table(messenger.social.productivity.notifire.model.BarcodeItem).\n"
                  + " Expected:\n" + _infoBarcodeTable + "\n"
                  + " Found:\n" + _existingBarcodeTable);
        }
        return new i_2.b(true, null);
      }
    }, "fbfb6aad1b7b52a4bffae8ca36b37d6f", "ace49d295294644c57a4b19bc8bd139a");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // A null context is rejected before the helper is requested from the configuration.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final d.w.a.c_2.b _sqliteConfig = new d.w.a.c_2.b(_context, _name, _openCallback);
    final d.w.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public g_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists only barcode_table, the one table created in a().
    return new g_2(this, _shadowTablesMap, _viewTables, "barcode_table");
  }

  @Override
  public BarcodeDao getBarcodeDao() {
    if (_barcodeDao != null) {
      return _barcodeDao;
    } else {
      synchronized(this) {
        if(_barcodeDao == null) {
          _barcodeDao = new BarcodeDaoImpl(this);
        }
        return _barcodeDao;
      }
    }
  }
}
