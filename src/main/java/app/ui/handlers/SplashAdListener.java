package app.ui.handlers;

import android.view.View;

import messenger.social.productivity.notifire.miscActivities.SplashActivity;

public class SplashAdListener extends e.f.b.c.a.k_2 {

    public final SplashActivity.AdCallbacks owner;

    public SplashAdListener(SplashActivity.AdCallbacks owner) {
        this.owner = owner;
    }

    /**
     * Records when this callback fired and sets a flag instead of navigating here.
     */
    @Override
    public void a() {
        owner.activity.prefs
                .edit()
                .putLong(
                        "shared_pref_last_seen_ad",
                        System.currentTimeMillis())
                .apply();
        owner.activity.pendingNavigation = true;
    }

    @Override
    public void b(e.f.b.c.a.a adError) {
        // The flag is set before openMainActivity() so that the method can already see the
        // failure.
        owner.activity.adFailed = true;
        owner.activity.openMainActivity();
    }

    @Override
    public void c() {
        // Drops the stored reference so the same object is not reused.
        owner.activity.interstitialAd = null;
        owner.activity.splashContainer.setVisibility(View.INVISIBLE);
    }
}
