package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry): InterstitialAdLoadCallback.
 * onAdLoaded receives the InterstitialAd.
 */
public abstract class InterstitialAdLoadCallback {
    public abstract void onAdFailedToLoad(LoadAdError error);

    public abstract void onAdLoaded(Object interstitialAd);
}
