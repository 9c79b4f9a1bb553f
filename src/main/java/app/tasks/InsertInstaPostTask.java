/*
 * Wraps a single post insert as a Runnable, holding the repository and the post until run is
 * called.
 */
package app.tasks;

import messenger.social.productivity.notifire.model.InstaPost;

/**
 * Inserts the post through manager.dao.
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
        manager.dao.insert(post);
    }
}
