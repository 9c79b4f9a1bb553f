package app.database;

import d.u.b;
import d.u.c_2;
import d.u.h_2;
import d.w.a.f.f_2;

import java.util.concurrent.atomic.AtomicBoolean;

import messenger.social.productivity.notifire.model.InstaPost;

/**
 * Binds InstaPost getters to insta_post_table statements in column order.
 */
@SuppressWarnings("unchecked")
public final class InstaPostDaoImpl implements InstaPostDao{
	public final h_2 __db;

	public final d.u.c_2<InstaPost> __insertionAdapterOfInstaPost;

	public final b<InstaPost> __deletionAdapterOfInstaPost;

	public InstaPostDaoImpl(h_2 __db) {
		this.__db = __db;
		// Rows that conflict on a constraint are replaced rather than rejected.
		this.__insertionAdapterOfInstaPost = new c_2<InstaPost>(__db) {
			@Override
			public String b() {
				return "INSERT OR REPLACE INTO `insta_post_table` (`postId`,`shortCode`,`rawLink`,`saveDate`,`savedContentPath`,`thumbUrl`,`contentUrl`,`videoUrl`,`caption`,`hashTag`,`isVideo`,`ownerId`,`ownerProfileImageUrl`,`ownerUsername`,`ownerFullName`,`isOwnerVerified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void d(f_2 stmt, InstaPost value) {
				// Positions 1 to 16 follow the column list order exactly.
				if (value.getPostId() == null) {
					stmt.a.bindNull(1);
				} else {
					stmt.a.bindString(1, value.getPostId());
				}
				if (value.getShortCode() == null) {
					stmt.a.bindNull(2);
				} else {
					stmt.a.bindString(2, value.getShortCode());
				}
				if (value.getRawLink() == null) {
					stmt.a.bindNull(3);
				} else {
					stmt.a.bindString(3, value.getRawLink());
				}
				stmt.a.bindLong(4, value.getSaveDate());
				final String _tmp;
				// These five fields go through f.a.i.a.a.D first; a null result from it binds
				// NULL, while caption is bound as is.
				_tmp = f.a.i.a.a.D(value.getSavedContentPath());
				if (_tmp == null) {
					stmt.a.bindNull(5);
				} else {
					stmt.a.bindString(5, _tmp);
				}

				final String _tmp_1;
				_tmp_1 = f.a.i.a.a.D(value.getThumbUrl());
				if (_tmp_1 == null) {
					stmt.a.bindNull(6);
				} else {
					stmt.a.bindString(6, _tmp_1);
				}

				final String _tmp_2;
				_tmp_2 = f.a.i.a.a.D(value.getContentUrl());
				if (_tmp_2 == null) {
					stmt.a.bindNull(7);
				} else {
					stmt.a.bindString(7, _tmp_2);
				}

				final String _tmp_3;
				_tmp_3 = f.a.i.a.a.D(value.getVideoUrl());
				if (_tmp_3 == null) {
					stmt.a.bindNull(8);
				} else {
					stmt.a.bindString(8, _tmp_3);
				}

				if (value.getCaption() == null) {
					stmt.a.bindNull(9);
				} else {
					stmt.a.bindString(9, value.getCaption());
				}
				final String _tmp_4;
				_tmp_4 = f.a.i.a.a.D(value.getHashTag());

				if (_tmp_4 == null) {
					stmt.a.bindNull(10);
				} else {
					stmt.a.bindString(10, _tmp_4);
				}
				final int _tmp_5;
				// isVideo is stored as 1 or 0.
				_tmp_5 = value.isVideo() ? 1 : 0;
				stmt.a.bindLong(11, _tmp_5);
				if (value.getOwnerId() == null) {
					stmt.a.bindNull(12);
				} else {
					stmt.a.bindString(12, value.getOwnerId());
				}
				if (value.getOwnerProfileImageUrl() == null) {
					stmt.a.bindNull(13);
				} else {
					stmt.a.bindString(13, value.getOwnerProfileImageUrl());
				}
				if (value.getOwnerUsername() == null) {
					stmt.a.bindNull(14);
				} else {
					stmt.a.bindString(14, value.getOwnerUsername());
				}
				if (value.getOwnerFullName() == null) {
					stmt.a.bindNull(15);
				} else {
					stmt.a.bindString(15, value.getOwnerFullName());
				}
				// isOwnerVerified is bound as text, unlike isVideo, so it is not stored as 1 or 0.
				if (value.getIsOwnerVerified() == null) {
					stmt.a.bindNull(16);
				} else {
					stmt.a.bindString(16, value.getIsOwnerVerified());
				}
			}
		};
		this.__deletionAdapterOfInstaPost = new b<InstaPost>(__db) {
			@Override
			public String b() {
				return "DELETE FROM `insta_post_table` WHERE `postId` = ?";
			}

			@Override
			public void d(f_2 stmt, InstaPost value) {
				// Rows are deleted by postId alone; a null postId binds NULL and matches nothing.
				if (value.getPostId() == null) {
					stmt.a.bindNull(1);
				} else {
					stmt.a.bindString(1, value.getPostId());
				}
			}
		};
		new AtomicBoolean(false);
		new AtomicBoolean(false);
	}
}
