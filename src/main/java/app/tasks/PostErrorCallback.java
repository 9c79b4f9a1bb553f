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
        InstaPostState state = result;
        // The same state object is published with complete false. The throwable's message is not
        // used.
        state.complete = false;
        ((Throwable) it).getMessage();
        manager.subject.setValue(result);
    }
}
