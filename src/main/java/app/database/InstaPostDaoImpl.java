/*
 * Stores InstaPost objects in insta_post_table and reads them back as LiveData ordered by
 * saveDate, newest first. The insertion adapter binds sixteen columns and turns five list fields
 * into JSON strings with util.AppUtils.listToJson. getAll turns those strings back into lists with
 * toList, so the two conversions must agree on format. insert and delete each run one adapter call
 * in its own transaction on the shared RoomDatabase; delete matches rows by postId alone.
 */
package app.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.timer.StringListTypeToken;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import messenger.social.productivity.notifire.model.InstaPost;

@SuppressWarnings("unchecked")
public final class InstaPostDaoImpl implements InstaPostDao{
	public final RoomDatabase __db;

	/**
	 * INSERT OR REPLACE: a post whose row clashes with a stored one on a key or unique column
	 * replaces that row instead of throwing.
	 */
	public final EntityInsertionAdapter<InstaPost> __insertionAdapterOfInstaPost;

	public final EntityDeletionOrUpdateAdapter<InstaPost> __deletionAdapterOfInstaPost;

	public InstaPostDaoImpl(RoomDatabase __db) {
		this.__db = __db;
		this.__insertionAdapterOfInstaPost = new EntityInsertionAdapter<InstaPost>(__db) {
			@Override
			public String createQuery() {
				return "INSERT OR REPLACE INTO `insta_post_table` (`postId`,`shortCode`,`rawLink`,`saveDate`,`savedContentPath`,`thumbUrl`,`contentUrl`,`videoUrl`,`caption`,`hashTag`,`isVideo`,`ownerId`,`ownerProfileImageUrl`,`ownerUsername`,`ownerFullName`,`isOwnerVerified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, InstaPost value) {
				// A null postId is stored as NULL, and such a row can't be removed by delete,
				// because postId = NULL is never true in SQL.
				if (value.getPostId() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, value.getPostId());
				}
				if (value.getShortCode() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getShortCode());
				}
				if (value.getRawLink() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.getRawLink());
				}
				// saveDate is a primitive long bound without a null check; getAll sorts on it
				// descending, so a post saved at 300 comes before one saved at 200.
				stmt.bindLong(4, value.getSaveDate());
				final String _tmp;
				// These five fields go through util.AppUtils.listToJson first; a null result from it binds
				// NULL, while caption is bound as is.
				_tmp = util.AppUtils.listToJson(value.getSavedContentPath());
				if (_tmp == null) {
					stmt.bindNull(5);
				} else {
					stmt.bindString(5, _tmp);
				}

				final String _tmp_1;
				_tmp_1 = util.AppUtils.listToJson(value.getThumbUrl());
				if (_tmp_1 == null) {
					stmt.bindNull(6);
				} else {
					stmt.bindString(6, _tmp_1);
				}

				final String _tmp_2;
				_tmp_2 = util.AppUtils.listToJson(value.getContentUrl());
				if (_tmp_2 == null) {
					stmt.bindNull(7);
				} else {
					stmt.bindString(7, _tmp_2);
				}

				final String _tmp_3;
				_tmp_3 = util.AppUtils.listToJson(value.getVideoUrl());
				if (_tmp_3 == null) {
					stmt.bindNull(8);
				} else {
					stmt.bindString(8, _tmp_3);
				}

				if (value.getCaption() == null) {
					stmt.bindNull(9);
				} else {
					stmt.bindString(9, value.getCaption());
				}
				final String _tmp_4;
				_tmp_4 = util.AppUtils.listToJson(value.getHashTag());

				if (_tmp_4 == null) {
					stmt.bindNull(10);
				} else {
					stmt.bindString(10, _tmp_4);
				}
				final int _tmp_5;
				// isVideo is stored as 1 or 0, and getAll reads any nonzero value as true.
				_tmp_5 = value.isVideo() ? 1 : 0;
				stmt.bindLong(11, _tmp_5);
				if (value.getOwnerId() == null) {
					stmt.bindNull(12);
				} else {
					stmt.bindString(12, value.getOwnerId());
				}
				if (value.getOwnerProfileImageUrl() == null) {
					stmt.bindNull(13);
				} else {
					stmt.bindString(13, value.getOwnerProfileImageUrl());
				}
				if (value.getOwnerUsername() == null) {
					stmt.bindNull(14);
				} else {
					stmt.bindString(14, value.getOwnerUsername());
				}
				if (value.getOwnerFullName() == null) {
					stmt.bindNull(15);
				} else {
					stmt.bindString(15, value.getOwnerFullName());
				}
				// isOwnerVerified is a String, not a boolean, so it is bound and read back as
				// text, unlike isVideo.
				if (value.getIsOwnerVerified() == null) {
					stmt.bindNull(16);
				} else {
					stmt.bindString(16, value.getIsOwnerVerified());
				}
			}
		};
		this.__deletionAdapterOfInstaPost = new EntityDeletionOrUpdateAdapter<InstaPost>(__db) {
			@Override
			public String createQuery() {
				// Only postId is bound; no other field of the passed post affects which row is
				// deleted.
				return "DELETE FROM `insta_post_table` WHERE `postId` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, InstaPost value) {
				if (value.getPostId() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, value.getPostId());
				}
			}
		};
		new AtomicBoolean(false);
		new AtomicBoolean(false);
	}

	/**
	 * If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
	 * back.
	 */
	@Override
	public void insert(InstaPost post) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			__insertionAdapterOfInstaPost.insert(post);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	/**
	 * Deletes the row carrying the post's postId; zero matching rows is not an error.
	 */
	@Override
	public void delete(InstaPost post) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			__deletionAdapterOfInstaPost.handle(post);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public LiveData<List<InstaPost>> getAll() {
		// The statement takes no bind arguments and stays with the Callable for every rerun until
		// finalize releases it.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM insta_post_table ORDER BY saveDate DESC", 0);
		// Room reruns call() after writes to insta_post_table while the LiveData is observed, and
		// each run builds a fresh list.
		return __db.getInvalidationTracker().createLiveData(new String[]{"insta_post_table"}, false, new Callable<List<InstaPost>>() {
			@Override
			public List<InstaPost> call() {
				final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					// An empty table gives an empty list. Column indexes are looked up inside the
					// loop, once per row, so a missing column throws only when at least one row
					// exists.
					final List<InstaPost> _result = new ArrayList<InstaPost>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final InstaPost _item = new InstaPost();
						_item.setPostId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "postId")));
						_item.setShortCode(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "shortCode")));
						_item.setRawLink(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "rawLink")));
						_item.setSaveDate(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "saveDate")));
						// Each JSON column goes through toList: a NULL column gives a null list,
						// and malformed JSON makes Gson throw out of call().
						_item.setSavedContentPath(toList(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "savedContentPath"))));
						_item.setThumbUrl(toList(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl"))));
						_item.setContentUrl(toList(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "contentUrl"))));
						_item.setVideoUrl(toList(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl"))));
						_item.setCaption(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "caption")));
						_item.setHashTag(toList(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "hashTag"))));
						_item.setVideo(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isVideo")) != 0);
						_item.setOwnerId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId")));
						_item.setOwnerProfileImageUrl(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "ownerProfileImageUrl")));
						_item.setOwnerUsername(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "ownerUsername")));
						_item.setOwnerFullName(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "ownerFullName")));
						_item.setIsOwnerVerified(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "isOwnerVerified")));
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			@Override
			protected void finalize() {
				_statement.release();
			}
		});
	}

	// The reverse of util.AppUtils.listToJson: a stored JSON list back to a List<String>.
	public static List<String> toList(String value) {
		// A new Gson is built on each call, so mapping one row builds five instances, one per list
		// column.
		return value == null ? null : new Gson().<List<String>>fromJson(value, new StringListTypeToken().getType());
	}
}
