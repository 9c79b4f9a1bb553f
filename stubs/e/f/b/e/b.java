package e.f.b.e;

/**
 * Stand-in for the UMP consent SDK (user-messaging-platform, not served by any registry): ConsentInformation. a() = isConsentFormAvailable; b_2 = OnConsentInfoUpdateSuccessListener
 * (a()), a = OnConsentInfoUpdateFailureListener (a(FormError)).
 */
public interface b {
    boolean a();

    interface b_2 {
        void a();
    }

    interface a {
        void a(d_2 error);
    }
}
