package app.ui.handlers;

import android.util.Log;

/**
 * Failure callback that only logs the error; no fallback ad is loaded here.
 */
public final class ConsentFailureLogger implements e.f.b.e.b.a {

    public static final ConsentFailureLogger INSTANCE = new ConsentFailureLogger();

    public void a(e.f.b.e.d_2 error) {
        Log.d("UserMessagingPlatform", "onConsentInfoUpdateFailure: " + error.a);
    }
}
