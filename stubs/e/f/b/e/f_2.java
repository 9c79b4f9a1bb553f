package e.f.b.e;

/**
 * Stand-in for the UMP consent SDK (user-messaging-platform, not served by any registry): UserMessagingPlatform.OnConsentFormLoadSuccessListener; a(ConsentForm).
 */
public interface f_2 {
    void a(a form);
}
