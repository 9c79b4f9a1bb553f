package com.google.android.ump;

/**
 * Stand-in for the UMP consent SDK (user-messaging-platform, not served by any registry): ConsentInformation.
 */
public interface ConsentInformation {
    boolean isConsentFormAvailable();

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
