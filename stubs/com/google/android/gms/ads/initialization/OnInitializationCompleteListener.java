package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry): OnInitializationCompleteListener.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
