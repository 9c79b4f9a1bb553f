package app.ui.handlers;

import messenger.social.productivity.notifire.miscActivities.SplashActivity;

/**
 * Holds the splash activity; it adds no behaviour of its own.
 */
public final class SplashConsentCallback implements e.f.b.e.b.b_2 {

    public final SplashActivity activity;

    public SplashConsentCallback(SplashActivity activity) {
        this.activity = activity;
    }
}
