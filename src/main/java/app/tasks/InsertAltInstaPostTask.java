package app.tasks;

import app.database.InstaPostDaoImpl;
import messenger.social.productivity.notifire.model.InstaPost;

/**
 * Same steps as InsertInstaPostTask, but through altInsertAdapter.
 */
public final class InsertAltInstaPostTask implements Runnable {
    public final PostRepository manager;
    public final InstaPost post;

    public InsertAltInstaPostTask(PostRepository manager, InstaPost post) {
        this.manager = manager;
        this.post = post;
    }

    @Override
    public final void run() {
        InstaPostDaoImpl dao = (InstaPostDaoImpl) manager.dao;
        dao.database.b();
        dao.database.c();
        try {
            dao.altInsertAdapter.e(post);
            dao.database.l();
        } finally {
            // Runs in finally, so it still runs when the insert throws.
            dao.database.g();
        }
    }
}
