package e.f.b.c.h.h;

import java.util.concurrent.Executor;

/**
 * Stand-in for the UMP consent SDK (user-messaging-platform, not served by any registry): the consent-info requester; c = the executor the update runs on (the main thread,
 * later), a = the consent store, b = the form manager it makes forms available to.
 */
public final class a2 {
    public final u a;
    public final y b;
    public final Executor c = new Executor() {
        @Override
        public void execute(Runnable command) {
            c1.a.post(command);
        }
    };

    public a2(u store, y forms) {
        this.a = store;
        this.b = forms;
    }
}
