package app.ui.handlers;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import messenger.social.productivity.notifire.miscActivities.SplashActivity;

/**
 * Whatever error is passed, the splash activity loads the consent form again.
 */
public final class ConsentFormCallback implements ConsentForm.OnConsentFormDismissedListener {

    public final SplashActivity activity;

    public ConsentFormCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormDismissed(FormError error) {
        activity.loadConsentForm();
    }
}
