package app.tasks;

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
        dao.database.b();
        StringBuilder builder = new StringBuilder();
        builder.append("delete from insta_post_table where postId in (");
        // one "?" placeholder per id
        d.u.p.c_2.a(builder, postIds.size());
        String sql = builder.append(")").toString();
        d.w.a.f.f_2 statement = dao.database.d(sql);
        // SQLite bind indexes start at 1. Three ids are bound at indexes 1, 2 and 3, in list
        // order.
        int index = 1;
        for (String postId : (List<String>) postIds) {
            // A null id is bound as SQL NULL. "in (NULL)" never matches a row.
            if (postId == null) {
                statement.a.bindNull(index);
            } else {
                statement.a.bindString(index, postId);
            }
            index++;
        }
        // The statement is built and bound before this call. Only its execution sits inside the
        // try.
        dao.database.c();
        try {
            statement.a();
            dao.database.l();
        } finally {
            dao.database.g();
        }
    }
}
