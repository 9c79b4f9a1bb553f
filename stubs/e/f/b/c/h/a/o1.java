package e.f.b.c.h.a;

import java.util.ArrayList;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry): the start-up listener; a() marks the SDK started and calls every waiting listener.
 */
public final class o1 {
    public final p1 manager;

    public o1(p1 manager) {
        this.manager = manager;
    }

    public void a() {
        ArrayList<OnInitializationCompleteListener> waiting;
        synchronized (manager.b) {
            manager.d = false;
            manager.e_4 = true;
            waiting = new ArrayList<>(manager.a_4);
            manager.a_4.clear();
        }
        for (OnInitializationCompleteListener listener : waiting) listener.onInitializationComplete(manager.c());
    }
}
