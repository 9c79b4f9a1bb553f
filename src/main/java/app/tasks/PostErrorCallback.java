package app.tasks;

import io.reactivex.functions.Consumer;

import app.network.InstaPostState;

public final class PostErrorCallback implements Consumer<Object> {
    public final PostRepository manager;
    public final InstaPostState result;

    public PostErrorCallback(PostRepository manager, InstaPostState result) {
        this.manager = manager;
        this.result = result;
    }

    public final void accept(Object it) {
        // The same state object is published with complete false. The throwable's message is not
        // used.
        result.complete = false;
        manager.subject.setValue(result);
    }
}
