package app.ui.handlers;

import messenger.social.productivity.notifire.miscActivities.SplashActivity;

/**
 * Consent info updated: loads the consent form when one is available, else the ad.
 */
public final class SplashConsentCallback implements e.f.b.e.b.b_2 {

    public final SplashActivity activity;

    public SplashConsentCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        if (activity.consentManager.a()) activity.loadHtmlAd();
        else activity.loadInterstitialAd();
    }
}
