package com.google.android.ump;

/**
 * Stand-in for the UMP consent SDK (user-messaging-platform, not served by any registry): ConsentForm; the dismissed
 * listener gets a null error when the user chose.
 */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
