package app.ui.handlers;

import com.google.android.ump.ConsentInformation;

import messenger.social.productivity.notifire.miscActivities.SplashActivity;

/**
 * Consent info updated: loads the consent form when one is available, else the ad.
 */
public final class SplashConsentCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener {

    public final SplashActivity activity;

    public SplashConsentCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        if (activity.consentManager.isConsentFormAvailable()) activity.loadConsentForm();
        else activity.loadInterstitialAd();
    }
}
