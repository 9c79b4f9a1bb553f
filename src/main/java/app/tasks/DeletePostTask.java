/*
 * Removes one saved post's row from insta_post_table through the repository's DAO, on whichever
 * thread runs it.
 */
package app.tasks;

import messenger.social.productivity.notifire.model.InstaPost;

/**
 * Deletes one saved post's row.
 */
public final class DeletePostTask implements Runnable {
    public final PostRepository manager;
    public final InstaPost post;

    public DeletePostTask(PostRepository manager, InstaPost post) {
        this.manager = manager;
        this.post = post;
    }

    @Override
    public final void run() {
        manager.dao.delete(post);
    }
}
