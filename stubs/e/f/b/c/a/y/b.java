package e.f.b.c.a.y;

import e.f.b.c.a.l_2;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry): interstitial.InterstitialAdLoadCallback. a(LoadAdError) = onAdFailedToLoad,
 * b(Object) = onAdLoaded(InterstitialAd).
 */
public abstract class b {
    public abstract void a(l_2 error);

    public abstract void b(Object interstitialAd);
}
