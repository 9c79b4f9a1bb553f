package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry): InitializationStatus; a = whether the SDK finished starting.
 */
public class InitializationStatus {
    public final boolean a;

    public InitializationStatus(boolean ready) {
        this.a = ready;
    }
}
