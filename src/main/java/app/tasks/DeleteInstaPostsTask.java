/*
 * Deletes every insta_post_table row whose postId is in the given list, using one SQL statement
 * run directly on the Room database behind the repository's DAO. The statement gets one
 * placeholder per id and binds the ids in list order. It then runs inside a transaction.
 */
package app.tasks;

import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.InstaPostDaoImpl;
import java.util.List;

public final class DeleteInstaPostsTask implements Runnable {
    public final PostRepository manager;
    public final List postIds;

    public DeleteInstaPostsTask(PostRepository manager, List postIds) {
        this.manager = manager;
        this.postIds = postIds;
    }

    @Override
    public final void run() {
        InstaPostDaoImpl dao = (InstaPostDaoImpl) manager.dao;
        dao.__db.assertNotSuspendingTransaction();
        StringBuilder builder = new StringBuilder();
        builder.append("delete from insta_post_table where postId in (");
        // one "?" placeholder per id
        StringUtil.appendPlaceholders(builder, postIds.size());
        String sql = builder.append(")").toString();
        SupportSQLiteStatement statement = dao.__db.compileStatement(sql);
        // SQLite bind indexes start at 1. For ids ["a", null] the SQL ends in "in (?,?)" with "a"
        // bound at 1 and NULL at 2, and a NULL in an IN list matches no row.
        int index = 1;
        for (String postId : (List<String>) postIds) {
            if (postId == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, postId);
            }
            index++;
        }
        // endTransaction in finally commits only if setTransactionSuccessful was reached; if the
        // delete throws, the transaction is rolled back.
        dao.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
        } finally {
            dao.__db.endTransaction();
        }
    }
}
