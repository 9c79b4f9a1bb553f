/*
 * Implements the messenger DAO on Room's low-level API. The constructor builds reusable insert,
 * update and delete statements for messenger_table and user, and the static bindApp and bindUser
 * helpers keep each table's column order in one place for both insert and update. Reads map cursor
 * columns back onto new objects, and getUsages returns LiveData that reruns its query whenever
 * messenger_table changes. Each write runs in its own transaction, so replaceApps's delete and
 * insert commit together or not at all. The position column carries launchCount in both
 * directions.
 */
package app.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.ParcelableItem;
import app.model.SubscriptionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * MessengerDao on messenger_database: messenger_table holds the chosen messenger apps, user the
 * user row.
 */
public final class UserDaoImpl implements MessengerDao {
  /**
   * The database every statement here is created against; UserQueryCallable reads it through this
   * field too.
   */
  public final RoomDatabase db;
  /**
   * INSERT OR REPLACE means a row whose id already exists is overwritten instead of failing the
   * insert.
   */
  public final EntityInsertionAdapter<ParcelableItem> __insertionAdapterOfParcelableItem;
  public final EntityDeletionOrUpdateAdapter<ParcelableItem> __updateAdapterOfParcelableItem;
  /**
   * One compiled DELETE shared across calls; replaceApps pairs each acquire with a release.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAllApps;
  public final EntityInsertionAdapter<SubscriptionInfo> __insertionAdapterOfSubscriptionInfo;
  public final EntityDeletionOrUpdateAdapter<SubscriptionInfo> __updateAdapterOfSubscriptionInfo;

  public UserDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfParcelableItem = new EntityInsertionAdapter<ParcelableItem>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 7 follow bindApp's indexes, so a column added here must be bound there
        // in the same position.
        return "INSERT OR REPLACE INTO `messenger_table` (`id`,`title`,`subtitle`,`type`,`position`,`packageName`,`selected`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ParcelableItem value) {
        bindApp(stmt, value);
      }
    };
    this.__updateAdapterOfParcelableItem = new EntityDeletionOrUpdateAdapter<ParcelableItem>(__db) {
      @Override
      public String createQuery() {
        // The eighth placeholder is the WHERE id, bound separately after bindApp fills 1 to 7.
        return "UPDATE OR ABORT `messenger_table` SET `id` = ?,`title` = ?,`subtitle` = ?,`type` = ?,`position` = ?,`packageName` = ?,`selected` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ParcelableItem value) {
        bindApp(stmt, value);
        // A null id binds NULL, and "id = NULL" matches no row in SQL, so the update then changes
        // nothing.
        if (value.id == null) stmt.bindNull(8); else stmt.bindLong(8, value.id);
      }
    };
    this.__preparedStmtOfDeleteAllApps = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM messenger_table";
      }
    };
    this.__insertionAdapterOfSubscriptionInfo = new EntityInsertionAdapter<SubscriptionInfo>(__db) {
      @Override
      public String createQuery() {
        // As with apps, an existing user id is replaced rather than rejected.
        return "INSERT OR REPLACE INTO `user` (`id`,`adFree`,`adFreeUntil`,`reviewTime`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubscriptionInfo value) {
        bindUser(stmt, value);
      }
    };
    this.__updateAdapterOfSubscriptionInfo = new EntityDeletionOrUpdateAdapter<SubscriptionInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `user` SET `id` = ?,`adFree` = ?,`adFreeUntil` = ?,`reviewTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubscriptionInfo value) {
        bindUser(stmt, value);
        // Parameter 5 is the WHERE id, following bindUser's four columns.
        if (value.id == null) stmt.bindNull(5); else stmt.bindLong(5, value.id);
      }
    };
  }

  /**
   * Nullable reference fields get bindNull explicitly; primitive fields are always bound as longs.
   */
  static void bindApp(SupportSQLiteStatement stmt, ParcelableItem value) {
    if (value.id == null) stmt.bindNull(1); else stmt.bindLong(1, value.id);
    if (value.title == null) stmt.bindNull(2); else stmt.bindString(2, value.title);
    if (value.subtitle == null) stmt.bindNull(3); else stmt.bindString(3, value.subtitle);
    stmt.bindLong(4, value.type);
    // launchCount is written into the position column, and getUsages reads it back from there.
    stmt.bindLong(5, value.launchCount);
    if (value.packageName == null) stmt.bindNull(6); else stmt.bindString(6, value.packageName);
    // Booleans are stored as 1 or 0 and read back as "not zero".
    stmt.bindLong(7, value.selected ? 1 : 0);
  }

  static void bindUser(SupportSQLiteStatement stmt, SubscriptionInfo value) {
    if (value.id == null) stmt.bindNull(1); else stmt.bindLong(1, value.id);
    stmt.bindLong(2, value.adFree ? 1 : 0);
    stmt.bindLong(3, value.adFreeUntil);
    stmt.bindLong(4, value.reviewTime);
  }

  /**
   * The stored apps in their chosen order (ids follow the list order).
   */
  @Override
  public LiveData<List<ParcelableItem>> getUsages() {
    // The statement has no arguments and is not released after one run, because the LiveData
    // reruns it on every change.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM messenger_table ORDER BY id", 0);
    // Any invalidation of messenger_table reruns call() and pushes a fresh list; false means the
    // query is not wrapped in a transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"messenger_table"}, false, new Callable<List<ParcelableItem>>() {
      @Override
      public List<ParcelableItem> call() {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
          // Presized to the row count; an empty table yields an empty list, not null.
          final List<ParcelableItem> _result = new ArrayList<ParcelableItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ParcelableItem _item = new ParcelableItem();
            // A NULL id stays a null Integer instead of becoming 0.
            _item.id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            _item.subtitle = _cursor.getString(_cursorIndexOfSubtitle);
            _item.type = _cursor.getInt(_cursorIndexOfType);
            _item.launchCount = _cursor.getInt(_cursorIndexOfPosition);
            _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
            _item.selected = _cursor.getInt(_cursorIndexOfSelected) != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every run, but the statement stays held for the next one.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only once the callable is garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public int getAppCount() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM messenger_table", 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // COUNT(*) always yields one row, so the 0 fallback covers only a cursor that cannot move.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      // Released right away here, since this query runs once.
      _statement.release();
    }
  }

  /**
   * Deletes every stored app and inserts the list in its order, in one transaction.
   */
  @Override
  public void replaceApps(List<ParcelableItem> apps) {
    db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back the
    // delete, leaving the old rows.
    db.beginTransaction();
    try {
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllApps.acquire();
      try {
        _stmt.executeUpdateDelete();
      } finally {
        // Released in finally so the shared statement goes back even when the delete throws.
        __preparedStmtOfDeleteAllApps.release(_stmt);
      }
      // An empty list leaves the table empty after the delete.
      __insertionAdapterOfParcelableItem.insert(apps);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateApp(ParcelableItem app) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Updates the row whose id matches app.id; with no matching row nothing changes and no error
      // is raised.
      __updateAdapterOfParcelableItem.handle(app);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertUser(SubscriptionInfo user) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Replaces any stored user row with the same id.
      __insertionAdapterOfSubscriptionInfo.insert(user);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateUser(SubscriptionInfo user) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Matches on user.id exactly as updateApp matches on app id.
      __updateAdapterOfSubscriptionInfo.handle(user);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
