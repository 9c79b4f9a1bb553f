package e.f.b.c.h.h;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Stand-in for the UMP consent SDK (user-messaging-platform, not served by any registry): the form-load listeners; a(form) = loaded, b(error) = failed.
 */
public final class w {
    private final UserMessagingPlatform.OnConsentFormLoadSuccessListener success;
    private final UserMessagingPlatform.OnConsentFormLoadFailureListener failure;

    public w(UserMessagingPlatform.OnConsentFormLoadSuccessListener success, UserMessagingPlatform.OnConsentFormLoadFailureListener failure, Object unused) {
        this.success = success;
        this.failure = failure;
    }

    public void a(ConsentForm form) {
        success.onConsentFormLoadSuccess(form);
    }

    public void b(FormError error) {
        failure.onConsentFormLoadFailure(error);
    }
}
