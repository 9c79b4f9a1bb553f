package app.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.model.ScanResult;

import d.u.b;
import d.u.c_2;
import d.u.h_2;
import d.u.j_2;
import d.w.a.f.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Binds ScanResult fields to barcode_table statements and maps rows back; every write runs between
 * __db.c() and __db.g().
 */
@SuppressWarnings("unchecked")
public final class BarcodeDaoImpl implements BarcodeDao {
	public final h_2 __db;

	public final d.u.c_2<ScanResult> __insertionAdapterOfScanResult;

	public final b<ScanResult> __deletionAdapterOfScanResult;

	public final b<ScanResult> __updateAdapterOfScanResult;

	public BarcodeDaoImpl(h_2 __db) {
		this.__db = __db;
		// A row whose id already exists is overwritten, not rejected.
		this.__insertionAdapterOfScanResult = new c_2<ScanResult>(__db) {
			@Override
			public String b() {
				return "INSERT OR REPLACE INTO `barcode_table` (`id`,`barcodeType`,`barcodeLogo`,`detectionDate`,`isResultStatusSeen`,`barcodeTitle`,`barcodeDescription`,`rawValue`,`barcodeDataType1`,`barcodeDataType2`,`barcodeDataType3`,`barcodeDataType4`,`barcodeDataType5`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void d(f_2 stmt, ScanResult value) {
				// Positions 1 to 13 follow the column list; the update statement reuses this order
				// and adds id as 14.
				if (value.id == null) {
					stmt.a.bindNull(1);
				} else {
					stmt.a.bindLong(1, value.id);
				}
				stmt.a.bindLong(2, value.barcodeType);
				stmt.a.bindLong(3, value.barcodeLogo);
				stmt.a.bindLong(4, value.detectionDate);
				final int _tmp;
				// Stored as 1 or 0 and read back as true for any nonzero value.
				_tmp = value.isResultStatusSeen ? 1 : 0;
				stmt.a.bindLong(5, _tmp);
				if (value.barcodeTitle == null) {
					stmt.a.bindNull(6);
				} else {
					stmt.a.bindString(6, value.barcodeTitle);
				}
				if (value.barcodeDescription == null) {
					stmt.a.bindNull(7);
				} else {
					stmt.a.bindString(7, value.barcodeDescription);
				}
				if (value.rawValue == null) {
					stmt.a.bindNull(8);
				} else {
					stmt.a.bindString(8, value.rawValue);
				}
				if (value.barcodeDataType1 == null) {
					stmt.a.bindNull(9);
				} else {
					stmt.a.bindString(9, value.barcodeDataType1);
				}
				if (value.barcodeDataType2 == null) {
					stmt.a.bindNull(10);
				} else {
					stmt.a.bindString(10, value.barcodeDataType2);
				}
				if (value.barcodeDataType3 == null) {
					stmt.a.bindNull(11);
				} else {
					stmt.a.bindString(11, value.barcodeDataType3);
				}
				if (value.barcodeDataType4 == null) {
					stmt.a.bindNull(12);
				} else {
					stmt.a.bindString(12, value.barcodeDataType4);
				}
				if (value.barcodeDataType5 == null) {
					stmt.a.bindNull(13);
				} else {
					stmt.a.bindString(13, value.barcodeDataType5);
				}
			}
		};
		// A null id binds NULL; `id = NULL` is never true, so such a delete removes nothing.
		this.__deletionAdapterOfScanResult = new b<ScanResult>(__db) {
			@Override
			public String b() {
				return "DELETE FROM `barcode_table` WHERE `id` = ?";
			}

			@Override
			public void d(f_2 stmt, ScanResult value) {
				if (value.id == null) {
					stmt.a.bindNull(1);
				} else {
					stmt.a.bindLong(1, value.id);
				}
			}
		};
		this.__updateAdapterOfScanResult = new b<ScanResult>(__db) {
			@Override
			public String b() {
				return "UPDATE OR REPLACE `barcode_table` SET `id` = ?,`barcodeType` = ?,`barcodeLogo` = ?,`detectionDate` = ?,`isResultStatusSeen` = ?,`barcodeTitle` = ?,`barcodeDescription` = ?,`rawValue` = ?,`barcodeDataType1` = ?,`barcodeDataType2` = ?,`barcodeDataType3` = ?,`barcodeDataType4` = ?,`barcodeDataType5` = ? WHERE `id` = ?";
			}

			@Override
			public void d(f_2 stmt, ScanResult value) {
				if (value.id == null) {
					stmt.a.bindNull(1);
				} else {
					stmt.a.bindLong(1, value.id);
				}
				stmt.a.bindLong(2, value.barcodeType);
				stmt.a.bindLong(3, value.barcodeLogo);
				stmt.a.bindLong(4, value.detectionDate);
				final int _tmp;
				_tmp = value.isResultStatusSeen ? 1 : 0;
				stmt.a.bindLong(5, _tmp);
				if (value.barcodeTitle == null) {
					stmt.a.bindNull(6);
				} else {
					stmt.a.bindString(6, value.barcodeTitle);
				}
				if (value.barcodeDescription == null) {
					stmt.a.bindNull(7);
				} else {
					stmt.a.bindString(7, value.barcodeDescription);
				}
				if (value.rawValue == null) {
					stmt.a.bindNull(8);
				} else {
					stmt.a.bindString(8, value.rawValue);
				}
				if (value.barcodeDataType1 == null) {
					stmt.a.bindNull(9);
				} else {
					stmt.a.bindString(9, value.barcodeDataType1);
				}
				if (value.barcodeDataType2 == null) {
					stmt.a.bindNull(10);
				} else {
					stmt.a.bindString(10, value.barcodeDataType2);
				}
				if (value.barcodeDataType3 == null) {
					stmt.a.bindNull(11);
				} else {
					stmt.a.bindString(11, value.barcodeDataType3);
				}
				if (value.barcodeDataType4 == null) {
					stmt.a.bindNull(12);
				} else {
					stmt.a.bindString(12, value.barcodeDataType4);
				}
				if (value.barcodeDataType5 == null) {
					stmt.a.bindNull(13);
				} else {
					stmt.a.bindString(13, value.barcodeDataType5);
				}
				// Position 14 fills the WHERE clause with the same id that position 1 writes, so
				// the row key does not change.
				if (value.id == null) {
					stmt.a.bindNull(14);
				} else {
					stmt.a.bindLong(14, value.id);
				}
			}
		};
		new AtomicBoolean(false);
	}

	public void insert(final ScanResult scanResult) {
		__db.b();
		__db.c();
		// l() is reached only if the adapter call returns normally; g() runs on every path.
		try {
			__insertionAdapterOfScanResult.e(scanResult);
			__db.l();
		} finally {
			__db.g();
		}
	}

	public void delete(final ScanResult scanResult) {
		__db.b();
		__db.c();
		// Same order as insert: l() only on a normal return, g() always.
		try {
			__deletionAdapterOfScanResult.e(scanResult);
			__db.l();
		} finally {
			__db.g();
		}
	}

	public void update(final ScanResult scanResult) {
		__db.b();
		__db.c();
		// Same pattern; an update whose id matches no row changes nothing.
		try {
			__updateAdapterOfScanResult.e(scanResult);
			__db.l();
		} finally {
			__db.g();
		}
	}

	public LiveData<List<ScanResult>> getAllBarcodes() {
		// Newest first by detectionDate; rows with equal dates come back in no fixed order.
		final String _sql = "SELECT * FROM barcode_table ORDER BY detectionDate DESC";
		final j_2 _statement = j_2.c(_sql, 0);
		// Only barcode_table is named, the one table this query reads.
		return __db.e_4.b(new String[]{"barcode_table"}, false, new Callable<List<ScanResult>>() {
			@Override
			public List<ScanResult> call() {
				// The same _statement is used for every call of this Callable.
				final Cursor _cursor = d.u.p.b.c(__db, _statement, false, null);
				try {
					final int _cursorIndexOfId = d.t.a.m(_cursor, "id");
					final int _cursorIndexOfBarcodeType = d.t.a.m(_cursor, "barcodeType");
					final int _cursorIndexOfBarcodeLogo = d.t.a.m(_cursor, "barcodeLogo");
					final int _cursorIndexOfDetectionDate = d.t.a.m(_cursor, "detectionDate");
					final int _cursorIndexOfIsResultStatusSeen = d.t.a.m(_cursor, "isResultStatusSeen");
					final int _cursorIndexOfBarcodeTitle = d.t.a.m(_cursor, "barcodeTitle");
					final int _cursorIndexOfBarcodeDescription = d.t.a.m(_cursor, "barcodeDescription");
					final int _cursorIndexOfRawValue = d.t.a.m(_cursor, "rawValue");
					final int _cursorIndexOfBarcodeDataType1 = d.t.a.m(_cursor, "barcodeDataType1");
					final int _cursorIndexOfBarcodeDataType2 = d.t.a.m(_cursor, "barcodeDataType2");
					final int _cursorIndexOfBarcodeDataType3 = d.t.a.m(_cursor, "barcodeDataType3");
					final int _cursorIndexOfBarcodeDataType4 = d.t.a.m(_cursor, "barcodeDataType4");
					final int _cursorIndexOfBarcodeDataType5 = d.t.a.m(_cursor, "barcodeDataType5");
					// Presized from getCount so adding rows does not regrow the list.
					final List<ScanResult> _result = new ArrayList<ScanResult>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final ScanResult _item;
						_item = new ScanResult();
						final Integer _tmpId;
						// A NULL id stays null instead of turning into a number.
						if (_cursor.isNull(_cursorIndexOfId)) {
							_tmpId = null;
						} else {
							_tmpId = _cursor.getInt(_cursorIndexOfId);
						}
						_item.id = _tmpId;
						_item.barcodeType = _cursor.getInt(_cursorIndexOfBarcodeType);
						_item.barcodeLogo = _cursor.getInt(_cursorIndexOfBarcodeLogo);
						_item.detectionDate = _cursor.getLong(_cursorIndexOfDetectionDate);
						final boolean _tmpIsResultStatusSeen;
						final int _tmp;
						_tmp = _cursor.getInt(_cursorIndexOfIsResultStatusSeen);
						_tmpIsResultStatusSeen = _tmp != 0;
						_item.isResultStatusSeen = _tmpIsResultStatusSeen;
						_item.barcodeTitle = _cursor.getString(_cursorIndexOfBarcodeTitle);
						_item.barcodeDescription = _cursor.getString(_cursorIndexOfBarcodeDescription);
						_item.rawValue = _cursor.getString(_cursorIndexOfRawValue);
						_item.barcodeDataType1 = _cursor.getString(_cursorIndexOfBarcodeDataType1);
						_item.barcodeDataType2 = _cursor.getString(_cursorIndexOfBarcodeDataType2);
						_item.barcodeDataType3 = _cursor.getString(_cursorIndexOfBarcodeDataType3);
						_item.barcodeDataType4 = _cursor.getString(_cursorIndexOfBarcodeDataType4);
						_item.barcodeDataType5 = _cursor.getString(_cursorIndexOfBarcodeDataType5);
						_result.add(_item);
					}
					return _result;
				} finally {
					// The cursor is closed even if a read throws.
					_cursor.close();
				}
			}

			// _statement.i() waits for this Callable to be garbage collected, not for the LiveData
			// to stop.
			@Override
			public void finalize() {
				_statement.i();
			}
		});
	}
}
