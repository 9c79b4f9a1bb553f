package app.ui.handlers;

import messenger.social.productivity.notifire.miscActivities.SplashActivity;

/**
 * Whatever error is passed, the splash activity goes on to load the HTML ad.
 */
public final class ConsentFormCallback implements e.f.b.e.a.a_2 {

    public final SplashActivity activity;

    public ConsentFormCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(e.f.b.e.d_2 error) {
        activity.loadHtmlAd();
    }
}
