/*
 * Persists ScanResult objects in barcode_table through Room adapters. The constructor builds one
 * insert adapter, one delete adapter and one update adapter, and each pairs an SQL string with a
 * bind method that copies object fields into 1-based placeholders. insert, delete and update each
 * hand one object to their adapter. getAllBarcodes returns LiveData that reruns a SELECT and
 * rebuilds the list after the table changes. The column order in each SQL string and the parameter
 * index in each bind must stay in step; adding a column means editing both in every adapter and
 * the cursor mapping.
 */
package app.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.model.ScanResult;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Binds ScanResult fields to barcode_table statements and maps rows back; every write runs between
 * __db.beginTransaction() and __db.endTransaction().
 */
@SuppressWarnings("unchecked")
public final class BarcodeDaoImpl implements BarcodeDao {
	/**
	 * Shared by the adapters, the transactions in every write method and the invalidation tracker
	 * that getAllBarcodes uses.
	 */
	public final RoomDatabase __db;

	public final EntityInsertionAdapter<ScanResult> __insertionAdapterOfScanResult;

	public final EntityDeletionOrUpdateAdapter<ScanResult> __deletionAdapterOfScanResult;

	public final EntityDeletionOrUpdateAdapter<ScanResult> __updateAdapterOfScanResult;

	public BarcodeDaoImpl(RoomDatabase __db) {
		this.__db = __db;
		// With INSERT OR REPLACE, a new row that clashes with a stored row on a key or unique
		// column replaces the old row instead of failing.
		this.__insertionAdapterOfScanResult = new EntityInsertionAdapter<ScanResult>(__db) {
			@Override
			public String createQuery() {
				return "INSERT OR REPLACE INTO `barcode_table` (`id`,`barcodeType`,`barcodeLogo`,`detectionDate`,`isResultStatusSeen`,`barcodeTitle`,`barcodeDescription`,`rawValue`,`barcodeDataType1`,`barcodeDataType2`,`barcodeDataType3`,`barcodeDataType4`,`barcodeDataType5`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, ScanResult value) {
				// A null id is bound as SQL NULL, not 0; getAllBarcodes reads a NULL id back as a
				// null Integer.
				if (value.id == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindLong(1, value.id);
				}
				stmt.bindLong(2, value.type);
				stmt.bindLong(3, value.iconRes);
				stmt.bindLong(4, value.timestamp);
				final int _tmp;
				// The boolean is stored as an integer, true as 1 and false as 0.
				_tmp = value.seen ? 1 : 0;
				stmt.bindLong(5, _tmp);
				// Positions 6 to 13 follow the column list: title to barcodeTitle, displayValue to
				// barcodeDescription, rawValue to rawValue, and primaryValue through quinaryValue
				// to barcodeDataType1 through barcodeDataType5.
				if (value.title == null) {
					stmt.bindNull(6);
				} else {
					stmt.bindString(6, value.title);
				}
				if (value.displayValue == null) {
					stmt.bindNull(7);
				} else {
					stmt.bindString(7, value.displayValue);
				}
				if (value.rawValue == null) {
					stmt.bindNull(8);
				} else {
					stmt.bindString(8, value.rawValue);
				}
				if (value.primaryValue == null) {
					stmt.bindNull(9);
				} else {
					stmt.bindString(9, value.primaryValue);
				}
				if (value.secondaryValue == null) {
					stmt.bindNull(10);
				} else {
					stmt.bindString(10, value.secondaryValue);
				}
				if (value.tertiaryValue == null) {
					stmt.bindNull(11);
				} else {
					stmt.bindString(11, value.tertiaryValue);
				}
				if (value.quaternaryValue == null) {
					stmt.bindNull(12);
				} else {
					stmt.bindString(12, value.quaternaryValue);
				}
				if (value.quinaryValue == null) {
					stmt.bindNull(13);
				} else {
					stmt.bindString(13, value.quinaryValue);
				}
			}
		};
		// Only id is bound, so the other fields of the passed object do not affect which row goes.
		// A null id compares against NULL, which SQL never treats as true, so no row is removed.
		this.__deletionAdapterOfScanResult = new EntityDeletionOrUpdateAdapter<ScanResult>(__db) {
			@Override
			public String createQuery() {
				return "DELETE FROM `barcode_table` WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, ScanResult value) {
				if (value.id == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindLong(1, value.id);
				}
			}
		};
		this.__updateAdapterOfScanResult = new EntityDeletionOrUpdateAdapter<ScanResult>(__db) {
			@Override
			public String createQuery() {
				// Placeholders 1 to 13 set every column and the 14th repeats id for the WHERE
				// clause; OR REPLACE removes any other row that the new values would clash with on
				// a unique column.
				return "UPDATE OR REPLACE `barcode_table` SET `id` = ?,`barcodeType` = ?,`barcodeLogo` = ?,`detectionDate` = ?,`isResultStatusSeen` = ?,`barcodeTitle` = ?,`barcodeDescription` = ?,`rawValue` = ?,`barcodeDataType1` = ?,`barcodeDataType2` = ?,`barcodeDataType3` = ?,`barcodeDataType4` = ?,`barcodeDataType5` = ? WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, ScanResult value) {
				if (value.id == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindLong(1, value.id);
				}
				stmt.bindLong(2, value.type);
				stmt.bindLong(3, value.iconRes);
				stmt.bindLong(4, value.timestamp);
				final int _tmp;
				_tmp = value.seen ? 1 : 0;
				stmt.bindLong(5, _tmp);
				if (value.title == null) {
					stmt.bindNull(6);
				} else {
					stmt.bindString(6, value.title);
				}
				if (value.displayValue == null) {
					stmt.bindNull(7);
				} else {
					stmt.bindString(7, value.displayValue);
				}
				if (value.rawValue == null) {
					stmt.bindNull(8);
				} else {
					stmt.bindString(8, value.rawValue);
				}
				if (value.primaryValue == null) {
					stmt.bindNull(9);
				} else {
					stmt.bindString(9, value.primaryValue);
				}
				if (value.secondaryValue == null) {
					stmt.bindNull(10);
				} else {
					stmt.bindString(10, value.secondaryValue);
				}
				if (value.tertiaryValue == null) {
					stmt.bindNull(11);
				} else {
					stmt.bindString(11, value.tertiaryValue);
				}
				if (value.quaternaryValue == null) {
					stmt.bindNull(12);
				} else {
					stmt.bindString(12, value.quaternaryValue);
				}
				if (value.quinaryValue == null) {
					stmt.bindNull(13);
				} else {
					stmt.bindString(13, value.quinaryValue);
				}
				// The id is bound a second time for WHERE `id` = ?; an object with a null id
				// matches no row, so nothing changes.
				if (value.id == null) {
					stmt.bindNull(14);
				} else {
					stmt.bindLong(14, value.id);
				}
			}
		};
		new AtomicBoolean(false);
	}

	/**
	 * assertNotSuspendingTransaction throws if this thread is inside a Room coroutine transaction,
	 * before any transaction is begun here.
	 */
	public void insert(final ScanResult scanResult) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		// setTransactionSuccessful() is reached only if the adapter call returns normally;
		// endTransaction() runs on every path.
		try {
			__insertionAdapterOfScanResult.insert(scanResult);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	/**
	 * Removes the row whose id equals scanResult.id; if no row matches, the transaction still
	 * commits.
	 */
	public void delete(final ScanResult scanResult) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		// Same order as insert: setTransactionSuccessful() only on a normal return,
		// endTransaction() always.
		try {
			__deletionAdapterOfScanResult.handle(scanResult);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	/**
	 * If the body throws, setTransactionSuccessful is skipped and endTransaction rolls the update
	 * back.
	 */
	public void update(final ScanResult scanResult) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			__updateAdapterOfScanResult.handle(scanResult);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	/**
	 * The value is the whole table, newest detectionDate first, so a scan at 200 comes before one
	 * at 100. Room reruns the Callable after writes to barcode_table while the LiveData is
	 * observed.
	 */
	public LiveData<List<ScanResult>> getAllBarcodes() {
		final String _sql = "SELECT * FROM barcode_table ORDER BY detectionDate DESC";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		// The table array names the tables whose changes trigger a rerun; false marks the query as
		// not needing a transaction.
		return __db.getInvalidationTracker().createLiveData(new String[]{"barcode_table"}, false, new Callable<List<ScanResult>>() {
			@Override
			public List<ScanResult> call() {
				// false skips copying the cursor into memory and null means no cancellation
				// signal; the finally block closes the cursor even if mapping throws.
				final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					// Indexes are looked up once before the loop; a missing column throws here,
					// even when the table is empty.
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
					final int _cursorIndexOfBarcodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeType");
					final int _cursorIndexOfBarcodeLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeLogo");
					final int _cursorIndexOfDetectionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "detectionDate");
					final int _cursorIndexOfIsResultStatusSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "isResultStatusSeen");
					final int _cursorIndexOfBarcodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeTitle");
					final int _cursorIndexOfBarcodeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeDescription");
					final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rawValue");
					final int _cursorIndexOfBarcodeDataType1 = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeDataType1");
					final int _cursorIndexOfBarcodeDataType2 = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeDataType2");
					final int _cursorIndexOfBarcodeDataType3 = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeDataType3");
					final int _cursorIndexOfBarcodeDataType4 = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeDataType4");
					final int _cursorIndexOfBarcodeDataType5 = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeDataType5");
					// With zero rows the loop never runs and an empty list, not null, is returned.
					final List<ScanResult> _result = new ArrayList<ScanResult>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final ScanResult _item;
						_item = new ScanResult();
						final Integer _tmpId;
						// Only id gets a NULL check; the other numeric columns go straight into
						// primitive fields.
						if (_cursor.isNull(_cursorIndexOfId)) {
							_tmpId = null;
						} else {
							_tmpId = _cursor.getInt(_cursorIndexOfId);
						}
						_item.id = _tmpId;
						_item.type = _cursor.getInt(_cursorIndexOfBarcodeType);
						_item.iconRes = _cursor.getInt(_cursorIndexOfBarcodeLogo);
						_item.timestamp = _cursor.getLong(_cursorIndexOfDetectionDate);
						final boolean _tmpIsResultStatusSeen;
						final int _tmp;
						// This reverses the 1/0 encoding: 0 gives false, and 1 or any other
						// nonzero value gives true.
						_tmp = _cursor.getInt(_cursorIndexOfIsResultStatusSeen);
						_tmpIsResultStatusSeen = _tmp != 0;
						_item.seen = _tmpIsResultStatusSeen;
						_item.title = _cursor.getString(_cursorIndexOfBarcodeTitle);
						_item.displayValue = _cursor.getString(_cursorIndexOfBarcodeDescription);
						_item.rawValue = _cursor.getString(_cursorIndexOfRawValue);
						_item.primaryValue = _cursor.getString(_cursorIndexOfBarcodeDataType1);
						_item.secondaryValue = _cursor.getString(_cursorIndexOfBarcodeDataType2);
						_item.tertiaryValue = _cursor.getString(_cursorIndexOfBarcodeDataType3);
						_item.quaternaryValue = _cursor.getString(_cursorIndexOfBarcodeDataType4);
						_item.quinaryValue = _cursor.getString(_cursorIndexOfBarcodeDataType5);
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			// _statement.release() waits for this Callable to be garbage collected, not for the LiveData
			// to stop.
			@Override
			public void finalize() {
				_statement.release();
			}
		});
	}
}
