package e.f.b.c.h.a;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry): hands the manager's status to one listener on the main thread.
 */
public final class m1 implements Runnable {
    public final p1 manager;
    public final OnInitializationCompleteListener listener;

    public m1(p1 manager, OnInitializationCompleteListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInitializationComplete(manager.g);
    }
}
