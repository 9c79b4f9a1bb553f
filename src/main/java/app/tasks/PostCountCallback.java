/*
 * Publishes the shared state to the repository's subject, marked complete, only when the number of
 * mapped posts equals the number of requested ids. The value passed to accept is ignored.
 */
package app.tasks;

import io.reactivex.functions.Consumer;

import java.util.List;

import app.network.InstaPostState;

public final class PostCountCallback implements Consumer<Object> {
    public final PostRepository manager;
    public final InstaPostState result;
    public final List postIds;

    public PostCountCallback(PostRepository manager, InstaPostState result, List postIds) {
        this.manager = manager;
        this.result = result;
        this.postIds = postIds;
    }

    public final void accept(Object it) {

        // If any requested id produced no mapped post, the counts never match and nothing is
        // published here.
        if (result.posts.size() == postIds.size()) {
            result.complete = true;
            manager.subject.setValue(result);
        }
    }
}
