package e.f.b.c.h.h;

import android.app.Application;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the UMP consent SDK (user-messaging-platform, not served by any registry): the form manager behind UserMessagingPlatform.loadConsentForm; a = provider of a form
 * builder, b = the form the last consent update made available (null: none).
 */
public final class y {
    public final q<r> a;
    public final AtomicReference<b0> b = new AtomicReference<>();

    public y(final Application app) {
        this.a = new q<r>() {
            @Override
            public r zza() {
                return new r(app);
            }
        };
    }
}
