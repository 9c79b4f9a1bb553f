package app.tasks;

import messenger.social.productivity.notifire.model.InstaPost;

/**
 * Same steps as InsertInstaPostTask.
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
        manager.dao.insert(post);
    }
}
