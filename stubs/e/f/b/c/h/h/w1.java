package e.f.b.c.h.h;

import com.google.android.ump.ConsentInformation;

/**
 * Stand-in for the UMP consent SDK (user-messaging-platform, not served by any registry): the ConsentInformation the app gets; a = the consent store, b = the requester.
 */
public final class w1 implements ConsentInformation {
    public final u a;
    public final a2 b;

    public w1(u store, a2 requester) {
        this.a = store;
        this.b = requester;
    }

    @Override
    public boolean isConsentFormAvailable() {
        return b.b.b.get() != null;
    }
}
