package com.google.android.ump;

/**
 * Stand-in for the UMP consent SDK (user-messaging-platform, not served by any registry): the consent form load listeners of
 * UserMessagingPlatform.
 */
public final class UserMessagingPlatform {
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }
}
