package e.f.b.c.h.h;

/**
 * Stand-in for the UMP consent SDK (user-messaging-platform, not served by any registry): ConsentInformation; a = the consent store, b = the requester.
 * a() = isConsentFormAvailable.
 */
public final class w1 implements e.f.b.e.b {
    public final u a;
    public final a2 b;

    public w1(u store, a2 requester) {
        this.a = store;
        this.b = requester;
    }

    @Override
    public boolean a() {
        return b.b.b.get() != null;
    }
}
