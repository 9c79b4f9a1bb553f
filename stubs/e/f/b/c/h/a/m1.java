package e.f.b.c.h.a;

import e.f.b.c.a.w.c_2;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry): hands the manager's status to one listener on the main thread.
 */
public final class m1 implements Runnable {
    public final p1 manager;
    public final c_2 listener;

    public m1(p1 manager, c_2 listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(manager.g);
    }
}
