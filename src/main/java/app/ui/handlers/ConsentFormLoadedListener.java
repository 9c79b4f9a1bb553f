/*
 * Handles a loaded consent form on the splash screen by reading the stored consent status. Status
 * 2 shows the form in a full-screen, non-cancelable translucent dialog. Every other status sets
 * the activity's personalizedAds flag and loads the interstitial ad. A failed show passes its
 * error to ConsentFormCallback, which loads the form again.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Window;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

import e.f.b.c.h.h.s;
import e.f.b.c.h.h.w1;
import e.f.b.c.h.h.x;
import e.f.b.c.h.h.x1;

import messenger.social.productivity.notifire.miscActivities.SplashActivity;

/**
 * Decides consent handling on the splash screen once the consent form is loaded.
 */
public final class ConsentFormLoadedListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {

    public final SplashActivity activity;

    public ConsentFormLoadedListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm form) {
        activity.consentForm = form;
        final SharedPreferences preferences = ((w1) activity.consentManager).a.a;
        // A missing key reads as 0.
        final var status = preferences.getInt("consent_status", 0);
        // Statuses 0 and 1 turn on personalized ads directly. Status 3, for example, skips the
        // form and reads consent_type instead.
        if (status != 0 && status != 1) {
            if (status == 2) {
                // Shows the consent form in a full screen dialog
                final var formCallback = new ConsentFormCallback(activity);
                final var consentForm = (s) activity.consentForm;
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    // Showing must happen on the main thread; any other thread gets an
                    // IllegalStateException before the dialog is built.
                    throw new IllegalStateException("Method must be call on main thread.");
                }
                x1 error;
                // Only the call whose compare-and-set succeeds shows the form; any later attempt
                // on the same form builds an error instead.
                if (!consentForm.h.compareAndSet(false, true)) {
                    error = new x1(3, "ConsentForm#show can only be invoked once.");
                } else {
                    final var lifecycleCallbacks = new x(consentForm, activity);
                    consentForm.a.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                    consentForm.k.set(lifecycleCallbacks);
                    consentForm.b.a = activity;
                    final var dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                    dialog.setContentView(consentForm.g);
                    dialog.setCancelable(false);
                    final Window window = dialog.getWindow();
                    if (window != null) {
                        // -1 for both sizes means match parent, and color 0 gives a fully
                        // transparent background, which together produce the full-screen
                        // translucent look.
                        window.setLayout(-1, -1);
                        window.setBackgroundDrawable(new ColorDrawable(0));
                        consentForm.j.set(formCallback);
                        dialog.show();
                        consentForm.f = dialog;
                        // A shown dialog returns here, so no ad is loaded on this path.
                        return;
                    }
                    error = new x1(3, "Activity with null windows is passed in.");
                }
                // A failed show sends the error to ConsentFormCallback, which loads the consent form again.
                formCallback.onConsentFormDismissed(error.a());
                return;
            }
            // A consent_type of 1 turns personalized ads off; any other value, including a missing
            // key, leaves them on.
            activity.personalizedAds = ((w1) activity.consentManager).a.a.getInt("consent_type", 0) != 1;
        } else {
            activity.personalizedAds = true;
        }
        activity.loadInterstitialAd();
    }
}
