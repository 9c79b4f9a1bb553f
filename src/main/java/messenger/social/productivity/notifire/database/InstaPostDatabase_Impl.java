package messenger.social.productivity.notifire.database;

import android.content.Context;

import d.u.g_2;
import d.u.i_2;

import app.database.InstaPostDao;
import app.database.InstaPostDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Concrete database for insta_post_table; the CREATE text, the expected columns in g() and both
 * identity-hash copies must stay in agreement.
 */
public final class InstaPostDatabase_Impl extends InstaPostDatabase {
  /**
   * Volatile so the unlocked read in getInstaPostDao sees a fully constructed DAO.
   */
  public volatile InstaPostDao _instaPostDao;

  @Override
  public d.w.a.c_2 f(d.u.a configuration) {
    // The hash inserted into room_master_table below equals the first hash argument after this
    // callback; update both together.
    final i_2 _openCallback = new i_2(configuration, new i_2.a(4) {
      @Override
      public void a(d.w.a.b _db) {
        ((d.w.a.f.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS `insta_post_table` (`postId` TEXT NOT NULL, `shortCode` TEXT, `rawLink` TEXT, `saveDate` INTEGER NOT NULL, `savedContentPath` TEXT, `thumbUrl` TEXT, `contentUrl` TEXT, `videoUrl` TEXT, `caption` TEXT, `hashTag` TEXT, `isVideo` INTEGER NOT NULL, `ownerId` TEXT, `ownerProfileImageUrl` TEXT, `ownerUsername` TEXT, `ownerFullName` TEXT, `isOwnerVerified` TEXT, PRIMARY KEY(`postId`))");
        ((d.w.a.f.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((d.w.a.f.a) _db).a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0b38be74be448d85d961cba7883d4b64')");
      }

      // Drops insta_post_table with all saved rows.
      @Override
      public void b(d.w.a.b _db) {
        ((d.w.a.f.a) _db).a.execSQL("DROP TABLE IF EXISTS `insta_post_table`");
        // registered callbacks are only null-checked here
        if (InstaPostDatabase_Impl.this.h != null) {
          final int _size = InstaPostDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(InstaPostDatabase_Impl.this.h.get(_i));
          }
        }
      }

      @Override
      public void c(d.w.a.b _db) {
        if (InstaPostDatabase_Impl.this.h != null) {
          final int _size = InstaPostDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(InstaPostDatabase_Impl.this.h.get(_i));
          }
        }
      }

      // Stores the handle in a_4 and calls i() before each entry in h receives a(_db).
      @Override
      public void d(d.w.a.b _db) {
        InstaPostDatabase_Impl.this.a_4 = _db;
        InstaPostDatabase_Impl.this.i(_db);
        if (InstaPostDatabase_Impl.this.h != null) {
          final int _size = InstaPostDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            InstaPostDatabase_Impl.this.h.get(_i).a(_db);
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
        final HashMap<String, d.u.p.d_2.a> _columnsInstaPostTable = new HashMap<String, d.u.p.d_2.a>(16);
        // postId is declared TEXT NOT NULL and primary key, so it alone is expected with true and
        // key position 1.
        _columnsInstaPostTable.put("postId", new d.u.p.d_2.a("postId", "TEXT", true, 1, null, 1));
        _columnsInstaPostTable.put("shortCode", new d.u.p.d_2.a("shortCode", "TEXT", false, 0, null, 1));
        _columnsInstaPostTable.put("rawLink", new d.u.p.d_2.a("rawLink", "TEXT", false, 0, null, 1));
        _columnsInstaPostTable.put("saveDate", new d.u.p.d_2.a("saveDate", "INTEGER", true, 0, null, 1));
        _columnsInstaPostTable.put("savedContentPath", new d.u.p.d_2.a("savedContentPath", "TEXT", false, 0, null, 1));
        _columnsInstaPostTable.put("thumbUrl", new d.u.p.d_2.a("thumbUrl", "TEXT", false, 0, null, 1));
        _columnsInstaPostTable.put("contentUrl", new d.u.p.d_2.a("contentUrl", "TEXT", false, 0, null, 1));
        _columnsInstaPostTable.put("videoUrl", new d.u.p.d_2.a("videoUrl", "TEXT", false, 0, null, 1));
        _columnsInstaPostTable.put("caption", new d.u.p.d_2.a("caption", "TEXT", false, 0, null, 1));
        _columnsInstaPostTable.put("hashTag", new d.u.p.d_2.a("hashTag", "TEXT", false, 0, null, 1));
        // saveDate and isVideo are the only other NOT NULL columns, hence true; the remaining TEXT
        // columns are nullable.
        _columnsInstaPostTable.put("isVideo", new d.u.p.d_2.a("isVideo", "INTEGER", true, 0, null, 1));
        _columnsInstaPostTable.put("ownerId", new d.u.p.d_2.a("ownerId", "TEXT", false, 0, null, 1));
        _columnsInstaPostTable.put("ownerProfileImageUrl", new d.u.p.d_2.a("ownerProfileImageUrl", "TEXT", false, 0, null, 1));
        _columnsInstaPostTable.put("ownerUsername", new d.u.p.d_2.a("ownerUsername", "TEXT", false, 0, null, 1));
        _columnsInstaPostTable.put("ownerFullName", new d.u.p.d_2.a("ownerFullName", "TEXT", false, 0, null, 1));
        // isOwnerVerified is declared TEXT, not INTEGER; this expected type must match the CREATE
        // statement or g() reports a mismatch.
        _columnsInstaPostTable.put("isOwnerVerified", new d.u.p.d_2.a("isOwnerVerified", "TEXT", false, 0, null, 1));
        final HashSet<d.u.p.d_2.b> _foreignKeysInstaPostTable = new HashSet<d.u.p.d_2.b>(0);
        final HashSet<d.u.p.d_2.d_3> _indicesInstaPostTable = new HashSet<d.u.p.d_2.d_3>(0);
        final d.u.p.d_2 _infoInstaPostTable = new d.u.p.d_2("insta_post_table", _columnsInstaPostTable, _foreignKeysInstaPostTable, _indicesInstaPostTable);
        // Reads the layout actually present for insta_post_table.
        final d.u.p.d_2 _existingInstaPostTable = d.u.p.d_2.a(_db, "insta_post_table");
        if (!_infoInstaPostTable.equals(_existingInstaPostTable)) {
          // The message prints expected and found layouts so the differing column is visible.
          return new i_2.b(false, "insta_post_table(messenger.social.productivity.notifire.model.InstaPost).\n"
                  + " Expected:\n" + _infoInstaPostTable + "\n"
                  + " Found:\n" + _existingInstaPostTable);
        }
        return new i_2.b(true, null);
      }
    }, "0b38be74be448d85d961cba7883d4b64", "26132d71a38bed224bb600adb24b0f66");
    final Context _context = configuration.b;
    final String _name = configuration.c;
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
    // Lists only insta_post_table, matching the single table created in a().
    return new g_2(this, _shadowTablesMap, _viewTables, "insta_post_table");
  }

  @Override
  public InstaPostDao getInstaPostDao() {
    if (_instaPostDao != null) {
      return _instaPostDao;
    } else {
      synchronized(this) {
        if(_instaPostDao == null) {
          _instaPostDao = new InstaPostDaoImpl(this);
        }
        return _instaPostDao;
      }
    }
  }
}
