package com.google.ads.mediation.admob;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry): the AdMob adapter class, used as the key of an ad request's network extras.
 */
public class AdMobAdapter {
}
