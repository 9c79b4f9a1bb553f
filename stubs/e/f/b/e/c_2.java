package e.f.b.e;

/**
 * Stand-in for the UMP consent SDK (user-messaging-platform, not served by any registry): ConsentRequestParameters, built from c_2.a (Builder; a = tagForUnderAgeOfConsent).
 */
public final class c_2 {
    public final boolean a;

    public c_2(a builder, Object unused) {
        this.a = builder.a;
    }

    public static final class a {
        public boolean a;
    }
}
