package e.f.b.e;

/**
 * Stand-in for the UMP consent SDK (user-messaging-platform, not served by any registry): UserMessagingPlatform.OnConsentFormLoadFailureListener; b(FormError).
 */
public interface e_2 {
    void b(d_2 error);
}
