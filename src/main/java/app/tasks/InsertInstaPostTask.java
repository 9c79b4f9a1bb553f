package app.tasks;

import app.database.InstaPostDaoImpl;
import messenger.social.productivity.notifire.model.InstaPost;

/**
 * Requires manager.dao to be an InstaPostDaoImpl, or the cast throws.
 */
public final class InsertInstaPostTask implements Runnable {
    public final PostRepository manager;
    public final InstaPost post;

    public InsertInstaPostTask(PostRepository manager, InstaPost post) {
        this.manager = manager;
        this.post = post;
    }

    @Override
    public final void run() {
        InstaPostDaoImpl dao = (InstaPostDaoImpl) manager.dao;
        dao.database.b();
        dao.database.c();
        try {
            dao.insertAdapter.e(post);
            dao.database.l();
        } finally {
            // Runs in finally, so it still runs when the insert throws.
            dao.database.g();
        }
    }
}
