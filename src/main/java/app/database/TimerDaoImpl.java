/*
 * Stores AppInfoItem objects in app_timer_table. The constructor builds the adapters and one
 * shared delete-all statement. insert and delete pass a single item to an adapter, and deleteAll
 * clears the table. fetchAll hands row mapping to TimerQuery, which gets this object so it can
 * reach __db. Each write runs in its own transaction on the shared RoomDatabase.
 */
package app.database;

import app.model.AppInfoItem;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

@SuppressWarnings("unchecked")
public final class TimerDaoImpl implements TimerDao {
	public final RoomDatabase __db;

	public final EntityInsertionAdapter<AppInfoItem> __insertionAdapterOfAppTimerItem;

	public final EntityDeletionOrUpdateAdapter<AppInfoItem> __deletionAdapterOfAppTimerItem;

	public final EntityDeletionOrUpdateAdapter<AppInfoItem> __updateAdapterOfAppTimerItem;

	public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

	public TimerDaoImpl(RoomDatabase __db) {
		this.__db = __db;
		// INSERT OR REPLACE: an item whose id clashes with a stored row replaces it, and a null id
		// binds NULL rather than 0.
		this.__insertionAdapterOfAppTimerItem = new EntityInsertionAdapter<AppInfoItem>(__db) {
			@Override
			public String createQuery() {
				return "INSERT OR REPLACE INTO `app_timer_table` (`id`,`appName`,`packageName`,`category`,`totalUsage`,`isSelected`,`lastSelectedUsageTime`) VALUES (?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, AppInfoItem value) {
				if (value.id == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindLong(1, value.id);
				}
				if (value.appName == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.appName);
				}
				if (value.packageName == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.packageName);
				}
				// category, totalUsage and lastSelectedUsageTime are primitives bound without null
				// checks; isSelected is stored as 1 or 0.
				stmt.bindLong(4, value.category);
				stmt.bindLong(5, value.totalUsage);
				final int _tmp;
				_tmp = value.isSelected ? 1 : 0;
				stmt.bindLong(6, _tmp);
				stmt.bindLong(7, value.lastSelectedUsageTime);
			}
		};
		this.__deletionAdapterOfAppTimerItem = new EntityDeletionOrUpdateAdapter<AppInfoItem>(__db) {
			@Override
			public String createQuery() {
				return "DELETE FROM `app_timer_table` WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, AppInfoItem value) {
				if (value.id == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindLong(1, value.id);
				}
			}
		};
		this.__updateAdapterOfAppTimerItem = new EntityDeletionOrUpdateAdapter<AppInfoItem>(__db) {
			@Override
			public String createQuery() {
				return "UPDATE OR REPLACE `app_timer_table` SET `id` = ?,`appName` = ?,`packageName` = ?,`category` = ?,`totalUsage` = ?,`isSelected` = ?,`lastSelectedUsageTime` = ? WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, AppInfoItem value) {
				if (value.id == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindLong(1, value.id);
				}
				if (value.appName == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.appName);
				}
				if (value.packageName == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.packageName);
				}
				stmt.bindLong(4, value.category);
				stmt.bindLong(5, value.totalUsage);
				final int _tmp;
				_tmp = value.isSelected ? 1 : 0;
				stmt.bindLong(6, _tmp);
				stmt.bindLong(7, value.lastSelectedUsageTime);
				if (value.id == null) {
					stmt.bindNull(8);
				} else {
					stmt.bindLong(8, value.id);
				}
			}
		};
		// Room reuses this one compiled statement while it is free and builds a new one only when
		// it is already in use; every acquire must be paired with a release.
		this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final String _query = "DELETE FROM app_timer_table";
				return _query;
			}
		};
	}

	@Override
	public void insert(final AppInfoItem appTimer) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			__insertionAdapterOfAppTimerItem.insert(appTimer);
			// setTransactionSuccessful() is reached only when the insert returns normally;
			// endTransaction() runs in every case.
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public void delete(final AppInfoItem appTimer) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			// Matches by id only; a null id matches no row, so nothing is deleted.
			__deletionAdapterOfAppTimerItem.handle(appTimer);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	/**
	 * The statement is acquired before the transaction and released after endTransaction in the
	 * finally block, so it is returned even if the delete throws. With no WHERE clause every row
	 * is removed; the count from executeUpdateDelete is discarded, and an empty table simply loses
	 * zero rows.
	 */
	@Override
	public void deleteAll() {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
		__db.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
			__preparedStmtOfDeleteAll.release(_stmt);
		}
	}

	@Override
	public LiveData<List<AppInfoItem>> fetchAll() {
		// There is no ORDER BY, so rows arrive in whatever order SQLite returns, and TimerQuery
		// keeps that order.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM app_timer_table", 0);
		// TimerQuery is a raw Callable, so the returned LiveData is typed by unchecked conversion,
		// which the class-level annotation silences.
		return __db.getInvalidationTracker().createLiveData(new String[]{"app_timer_table"}, false, new TimerQuery(this, _statement));
	}
}
