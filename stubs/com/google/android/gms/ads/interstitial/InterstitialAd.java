package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

import java.util.UUID;

import e.f.b.c.h.a.z0;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry): InterstitialAd. No ad server is reached:
 * load serves a plain full-screen placeholder ad, and show opens AdActivity, which reports shown, then dismissed when it
 * is closed.
 */
public class InterstitialAd {
    /** The ad on screen, read by AdActivity. */
    public static InterstitialAd showing;

    public final String adUnitId;
    public final ResponseInfo responseInfo;
    public FullScreenContentCallback callback;
    private boolean shown;

    InterstitialAd(String adUnitId, ResponseInfo responseInfo) {
        this.adUnitId = adUnitId;
        this.responseInfo = responseInfo;
    }

    /**
     * Unlike the real SDK, which requests an ad from the ad server, this stub ignores the context
     * and the request. On the main thread it serves a placeholder ad for any non-empty ad unit id,
     * and fails only when the id is null or empty.
     */
    public static void load(Context context, final String adUnitId, AdRequest request, final InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info = new ResponseInfo(new z0(UUID.randomUUID().toString(), AdMobAdapter.class.getName()));
                if (adUnitId == null || adUnitId.isEmpty()) {
                    loadCallback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id.", "com.google.android.gms.ads", null, info));
                } else {
                    loadCallback.onAdLoaded(new InterstitialAd(adUnitId, info));
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.callback = fullScreenContentCallback;
    }

    public void show(Activity activity) {
        if (shown) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads", null));
            }
            return;
        }
        shown = true;
        showing = this;
        activity.startActivity(new Intent(activity, AdActivity.class));
    }
}
