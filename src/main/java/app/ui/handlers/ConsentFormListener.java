/*
 * Shared listener for a failed consent form load. It does nothing, so nothing follows a load
 * failure from here.
 */
package app.ui.handlers;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentFormListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener {

    public static final ConsentFormListener INSTANCE = new ConsentFormListener();

    @Override
    public void onConsentFormLoadFailure(FormError error) {
        // Intentionally left empty
    }
}
