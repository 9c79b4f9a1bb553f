package app.main;

import messenger.social.productivity.notifire.MainApplication;

import e.f.b.c.a.w.b;
import e.f.b.c.a.w.c_2;

public final class AdEventListener implements c_2 {
    /**
     * Holds no state, so one shared instance serves every registration.
     */
    public static final AdEventListener instance = new AdEventListener();

    @Override
    public final void a(b status) {
        int i = MainApplication.initialValue;
    }
}
