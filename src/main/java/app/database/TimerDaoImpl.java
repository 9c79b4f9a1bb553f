package app.database;

import app.model.AppInfoItem;

import d.u.b;
import d.u.c_2;
import d.u.h_2;
import d.u.m_2;
import d.w.a.f.f_2;

@SuppressWarnings("unchecked")
public final class TimerDaoImpl implements TimerDao {
	public final h_2 __db;

	public final d.u.c_2<AppInfoItem> __insertionAdapterOfAppTimerItem;

	public final b<AppInfoItem> __deletionAdapterOfAppTimerItem;

	public final b<AppInfoItem> __updateAdapterOfAppTimerItem;

	public final m_2 __preparedStmtOfDeleteAll;

	public TimerDaoImpl(h_2 __db) {
		this.__db = __db;
		// An existing row with the same id is replaced instead of failing the insert.
		this.__insertionAdapterOfAppTimerItem = new c_2<AppInfoItem>(__db) {
			@Override
			public String b() {
				return "INSERT OR REPLACE INTO `app_timer_table` (`id`,`appName`,`packageName`,`category`,`totalUsage`,`isSelected`,`lastSelectedUsageTime`) VALUES (?,?,?,?,?,?,?)";
			}

			@Override
			public void d(f_2 stmt, AppInfoItem value) {
				// Bind positions 1 to 7 follow the column list order; reordering only one side
				// shifts values into the wrong columns.
				if (value.id == null) {
					stmt.a.bindNull(1);
				} else {
					stmt.a.bindLong(1, value.id);
				}
				if (value.appName == null) {
					stmt.a.bindNull(2);
				} else {
					stmt.a.bindString(2, value.appName);
				}
				if (value.packageName == null) {
					stmt.a.bindNull(3);
				} else {
					stmt.a.bindString(3, value.packageName);
				}
				stmt.a.bindLong(4, value.category);
				stmt.a.bindLong(5, value.totalUsage);
				final int _tmp;
				// Stored as 1 or 0; TimerQuery reads any nonzero value back as true.
				_tmp = value.isSelected ? 1 : 0;
				stmt.a.bindLong(6, _tmp);
				stmt.a.bindLong(7, value.lastSelectedUsageTime);
			}
		};
		this.__deletionAdapterOfAppTimerItem = new b<AppInfoItem>(__db) {
			@Override
			public String b() {
				return "DELETE FROM `app_timer_table` WHERE `id` = ?";
			}

			@Override
			public void d(f_2 stmt, AppInfoItem value) {
				// A null id binds NULL, and `id = NULL` matches no row, so nothing is deleted.
				if (value.id == null) {
					stmt.a.bindNull(1);
				} else {
					stmt.a.bindLong(1, value.id);
				}
			}
		};
		this.__updateAdapterOfAppTimerItem = new b<AppInfoItem>(__db) {
			@Override
			public String b() {
				return "UPDATE OR REPLACE `app_timer_table` SET `id` = ?,`appName` = ?,`packageName` = ?,`category` = ?,`totalUsage` = ?,`isSelected` = ?,`lastSelectedUsageTime` = ? WHERE `id` = ?";
			}

			@Override
			public void d(f_2 stmt, AppInfoItem value) {
				if (value.id == null) {
					stmt.a.bindNull(1);
				} else {
					stmt.a.bindLong(1, value.id);
				}
				if (value.appName == null) {
					stmt.a.bindNull(2);
				} else {
					stmt.a.bindString(2, value.appName);
				}
				if (value.packageName == null) {
					stmt.a.bindNull(3);
				} else {
					stmt.a.bindString(3, value.packageName);
				}
				stmt.a.bindLong(4, value.category);
				stmt.a.bindLong(5, value.totalUsage);
				final int _tmp;
				_tmp = value.isSelected ? 1 : 0;
				stmt.a.bindLong(6, _tmp);
				stmt.a.bindLong(7, value.lastSelectedUsageTime);
				// Position 8 is the WHERE id, bound again after the SET values.
				if (value.id == null) {
					stmt.a.bindNull(8);
				} else {
					stmt.a.bindLong(8, value.id);
				}
			}
		};
		this.__preparedStmtOfDeleteAll = new m_2(__db) {
			@Override
			public String b() {
				final String _query = "DELETE FROM app_timer_table";
				return _query;
			}
		};
	}

	public void insert(final AppInfoItem appTimer) {
		__db.b();
		__db.c();
		try {
			__insertionAdapterOfAppTimerItem.e(appTimer);
			// l() is reached only when the insert returns normally; g() runs in every case.
			__db.l();
		} finally {
			__db.g();
		}
	}
}
