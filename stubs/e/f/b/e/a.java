package e.f.b.e;

/**
 * Stand-in for the UMP consent SDK (user-messaging-platform, not served by any registry): ConsentForm; a_2 = OnConsentFormDismissedListener (a(FormError), null when the user chose).
 */
public interface a {
    interface a_2 {
        void a(d_2 error);
    }
}
