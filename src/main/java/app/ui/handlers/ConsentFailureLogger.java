/*
 * Shared listener for a failed consent information update; it only writes a debug log under the
 * UserMessagingPlatform tag and starts nothing else.
 */
package app.ui.handlers;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentFailureLogger implements ConsentInformation.OnConsentInfoUpdateFailureListener {

    public static final ConsentFailureLogger INSTANCE = new ConsentFailureLogger();

    public void onConsentInfoUpdateFailure(FormError error) {
        Log.d("UserMessagingPlatform", "onConsentInfoUpdateFailure: " + error.a);
    }
}
