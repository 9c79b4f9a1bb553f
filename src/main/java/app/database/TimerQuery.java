/*
 * Serves as the Callable that Room's LiveData reruns for TimerDaoImpl.fetchAll. Each run opens a
 * cursor on dao.__db with the held statement, turns every row into an AppInfoItem and closes the
 * cursor in a finally block. The same statement object serves every rerun, so it must not be
 * released while the LiveData may still query.
 */
package app.database;

import android.database.Cursor;

import app.model.AppInfoItem;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// Maps the rows returned by the given query to AppInfoItem objects
public class TimerQuery implements Callable{
    /**
     * Kept only to reach __db for DBUtil.query.
     */
    public final TimerDaoImpl dao;
    public final RoomSQLiteQuery query;

    public TimerQuery(TimerDaoImpl timerDao, RoomSQLiteQuery selectQuery) {
        dao = timerDao;
        query = selectQuery;
    }

    /**
     * query.release() runs only when the garbage collector finalizes this object, not after call()
     * returns.
     */
    @Override
    public void finalize() {
        query.release();
    }

	@Override
	public Object call() {
		final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
		try {
			// Indexes are looked up once per run; a missing column throws before any row is read,
			// even on an empty table.
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
			final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
			final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
			final int _cursorIndexOfTotalUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "totalUsage");
			final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
			final int _cursorIndexOfLastSelectedUsageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSelectedUsageTime");
			final List<AppInfoItem> _result = new ArrayList<AppInfoItem>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final AppInfoItem _item;
				_item = new AppInfoItem();
				final Integer _tmpId;
				// Only id keeps SQL NULL as null; the other numeric columns fill primitive fields
				// directly.
				if (_cursor.isNull(_cursorIndexOfId)) {
					_tmpId = null;
				} else {
					_tmpId = _cursor.getInt(_cursorIndexOfId);
				}
				_item.id = _tmpId;
				_item.appName = _cursor.getString(_cursorIndexOfAppName);
				_item.packageName = _cursor.getString(_cursorIndexOfPackageName);
				_item.category = _cursor.getInt(_cursorIndexOfCategory);
				_item.totalUsage = _cursor.getInt(_cursorIndexOfTotalUsage);
				final boolean _tmpIsSelected;
				final int _tmp;
				_tmp = _cursor.getInt(_cursorIndexOfIsSelected);
				// The adapters store isSelected as 1 or 0; any nonzero value reads back as true.
				_tmpIsSelected = _tmp != 0;
				_item.isSelected = _tmpIsSelected;
				// Read as a long to match its bindLong, whereas totalUsage is read with getInt.
				_item.lastSelectedUsageTime = _cursor.getLong(_cursorIndexOfLastSelectedUsageTime);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
		}
	}
}
