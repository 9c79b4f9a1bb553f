/*
 * Reacts to a full-screen ad on the splash screen through the owner's activity. When the ad shows,
 * it drops the activity's ad reference and hides the splash container. On dismissal it stores the
 * current time and sets pendingNavigation rather than navigating. If the ad fails to show, it sets
 * adFailed and opens the main activity right away.
 */
package app.ui.handlers;

import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import messenger.social.productivity.notifire.miscActivities.SplashActivity;

public class SplashAdListener extends FullScreenContentCallback {

    public final SplashActivity.AdCallbacks owner;

    public SplashAdListener(SplashActivity.AdCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Stores epoch milliseconds; apply() writes the preference asynchronously.
        owner.activity.prefs
                .edit()
                .putLong(
                        "shared_pref_last_seen_ad",
                        System.currentTimeMillis())
                .apply();
        owner.activity.pendingNavigation = true;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        owner.activity.adFailed = true;
        owner.activity.openMainActivity();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        owner.activity.interstitialAd = null;
        owner.activity.splashContainer.setVisibility(View.INVISIBLE);
    }
}
