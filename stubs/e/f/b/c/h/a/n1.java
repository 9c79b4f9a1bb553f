package e.f.b.c.h.a;

import com.google.android.gms.ads.initialization.InitializationStatus;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry): the initialization status reported when start-up is unavailable (not ready).
 */
public final class n1 extends InitializationStatus {
    public final p1 manager;

    public n1(p1 manager) {
        super(false);
        this.manager = manager;
    }
}
