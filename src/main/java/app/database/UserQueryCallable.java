/*
 * Runs the given query against the DAO's database and returns the rows as an array in cursor
 * order, holding the query until the callable is garbage collected so call() can run more than
 * once.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.model.SubscriptionInfo;

import java.util.concurrent.Callable;

// Maps the rows returned by the given query on the user table to SubscriptionInfo objects
public class UserQueryCallable implements Callable<SubscriptionInfo[]> {
    public final UserDaoImpl dao;
    public final RoomSQLiteQuery query;

    public UserQueryCallable(UserDaoImpl userDao, RoomSQLiteQuery userQuery) {
        dao = userDao;
        query = userQuery;
    }

    @Override
    public void finalize() {
        // Returns the statement to Room's pool only at finalization.
        query.release();
    }

    @Override
    public SubscriptionInfo[] call() {
        final Cursor _cursor = DBUtil.query(dao.db, query, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAdFree = CursorUtil.getColumnIndexOrThrow(_cursor, "adFree");
            final int _cursorIndexOfAdFreeUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "adFreeUntil");
            final int _cursorIndexOfReviewTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewTime");
            // Sized to the row count; no rows give a zero-length array, not null.
            final SubscriptionInfo[] _result = new SubscriptionInfo[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final SubscriptionInfo _item = new SubscriptionInfo();
                _item.id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId);
                // Stored 1 or 0; any non-zero value reads as true.
                _item.adFree = _cursor.getInt(_cursorIndexOfAdFree) != 0;
                _item.adFreeUntil = _cursor.getLong(_cursorIndexOfAdFreeUntil);
                _item.reviewTime = _cursor.getLong(_cursorIndexOfReviewTime);
                _result[_index++] = _item;
            }
            return _result;
        } finally {
            // Only the cursor is closed here; the query stays acquired for later calls.
            _cursor.close();
        }
    }
}
