package messenger.social.productivity.notifire.database;

import android.content.Context;

import d.u.g_2;
import d.u.i_2;

import app.database.TimerDao;
import app.database.TimerDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Concrete database for app_timer_table; the CREATE text, the expected columns in g() and both
 * copies of the identity hash change together.
 */
public final class AppTimerDatabase_Impl extends AppTimerDatabase {
  /**
   * Volatile so the unlocked read in getAppTimerDao sees a fully constructed DAO published by
   * another thread.
   */
  public volatile TimerDao _appTimerDao;

  @Override
  public d.w.a.c_2 f(d.u.a configuration) {
    // The hash written into room_master_table in a() is the same string as the first hash argument
    // after this callback; keep them identical.
    final i_2 _openCallback = new i_2(configuration, new i_2.a(1) {
      @Override
      public void a(d.w.a.b _db) {
        ((d.w.a.f.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS `app_timer_table` (`id` INTEGER, `appName` TEXT, `packageName` TEXT, `category` INTEGER NOT NULL, `totalUsage` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, `lastSelectedUsageTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        ((d.w.a.f.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((d.w.a.f.a) _db).a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4f5e667c1bebd3c019fbc4daf6228f58')");
      }

      // Drops app_timer_table along with every row it held.
      @Override
      public void b(d.w.a.b _db) {
        ((d.w.a.f.a) _db).a.execSQL("DROP TABLE IF EXISTS `app_timer_table`");
        // registered callbacks are only null-checked here
        if (AppTimerDatabase_Impl.this.h != null) {
          final int _size = AppTimerDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(AppTimerDatabase_Impl.this.h.get(_i));
          }
        }
      }

      @Override
      public void c(d.w.a.b _db) {
        if (AppTimerDatabase_Impl.this.h != null) {
          final int _size = AppTimerDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(AppTimerDatabase_Impl.this.h.get(_i));
          }
        }
      }

      // Stores the handle in a_4 and calls i() before any entry in h receives a(_db).
      @Override
      public void d(d.w.a.b _db) {
        AppTimerDatabase_Impl.this.a_4 = _db;
        AppTimerDatabase_Impl.this.i(_db);
        if (AppTimerDatabase_Impl.this.h != null) {
          final int _size = AppTimerDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            AppTimerDatabase_Impl.this.h.get(_i).a(_db);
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
        final HashMap<String, d.u.p.d_2.a> _columnsAppTimerTable = new HashMap<String, d.u.p.d_2.a>(7);
        // Arguments mirror the CREATE statement: the third is true only for NOT NULL columns, the
        // fourth is 1 only for the primary key; id is nullable at key position 1.
        _columnsAppTimerTable.put("id", new d.u.p.d_2.a("id", "INTEGER", false, 1, null, 1));
        _columnsAppTimerTable.put("appName", new d.u.p.d_2.a("appName", "TEXT", false, 0, null, 1));
        _columnsAppTimerTable.put("packageName", new d.u.p.d_2.a("packageName", "TEXT", false, 0, null, 1));
        _columnsAppTimerTable.put("category", new d.u.p.d_2.a("category", "INTEGER", true, 0, null, 1));
        _columnsAppTimerTable.put("totalUsage", new d.u.p.d_2.a("totalUsage", "INTEGER", true, 0, null, 1));
        _columnsAppTimerTable.put("isSelected", new d.u.p.d_2.a("isSelected", "INTEGER", true, 0, null, 1));
        _columnsAppTimerTable.put("lastSelectedUsageTime", new d.u.p.d_2.a("lastSelectedUsageTime", "INTEGER", true, 0, null, 1));
        final HashSet<d.u.p.d_2.b> _foreignKeysAppTimerTable = new HashSet<d.u.p.d_2.b>(0);
        final HashSet<d.u.p.d_2.d_3> _indicesAppTimerTable = new HashSet<d.u.p.d_2.d_3>(0);
        final d.u.p.d_2 _infoAppTimerTable = new d.u.p.d_2("app_timer_table", _columnsAppTimerTable, _foreignKeysAppTimerTable, _indicesAppTimerTable);
        // Reads the layout actually present in the opened database under the same table name.
        final d.u.p.d_2 _existingAppTimerTable = d.u.p.d_2.a(_db, "app_timer_table");
        if (!_infoAppTimerTable.equals(_existingAppTimerTable)) {
          // Both layouts go into the message, so a mismatch shows which column differs.
          return new i_2.b(false, "app_timer_table(messenger.social.productivity.notifire.model.AppTimerItem).\n"
                  + " Expected:\n" + _infoAppTimerTable + "\n"
                  + " Found:\n" + _existingAppTimerTable);
        }
        return new i_2.b(true, null);
      }
    }, "4f5e667c1bebd3c019fbc4daf6228f58", "dc1e2c96e98633adb9293b11b808a15e");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // A null context is rejected before any helper is built from the configuration.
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
    // Lists only app_timer_table, matching the single table created in a().
    return new g_2(this, _shadowTablesMap, _viewTables, "app_timer_table");
  }

  @Override
  public TimerDao getAppTimerDao() {
    if (_appTimerDao != null) {
      return _appTimerDao;
    } else {
      synchronized(this) {
        if(_appTimerDao == null) {
          _appTimerDao = new TimerDaoImpl(this);
        }
        return _appTimerDao;
      }
    }
  }
}
