package e.f.b.c.a.y;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdActivity;

import java.util.UUID;

import e.f.b.c.a.e_2;
import e.f.b.c.a.k_2;
import e.f.b.c.a.l_2;
import e.f.b.c.a.p;
import e.f.b.c.h.a.z0;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry): interstitial.InterstitialAd. No ad server is reached: a(...) (load) serves a plain
 * full-screen placeholder ad, b(callback) = setFullScreenContentCallback, d(activity) = show, which
 * opens AdActivity; AdActivity reports shown, then dismissed when it is closed.
 */
public class a {
    /** The ad on screen, read by AdActivity. */
    public static a showing;

    public final String adUnitId;
    public final p responseInfo;
    public k_2 callback;
    private boolean shown;

    a(String adUnitId, p responseInfo) {
        this.adUnitId = adUnitId;
        this.responseInfo = responseInfo;
    }

    public static void a(Context context, final String adUnitId, e_2 request, final b loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                p info = new p(new z0(UUID.randomUUID().toString(), AdMobAdapter.class.getName()));
                if (adUnitId == null || adUnitId.isEmpty()) {
                    loadCallback.a(new l_2(1, "Invalid ad unit id.", "com.google.android.gms.ads", null, info));
                } else {
                    loadCallback.b(new a(adUnitId, info));
                }
            }
        });
    }

    public void b(k_2 fullScreenContentCallback) {
        this.callback = fullScreenContentCallback;
    }

    public void d(Activity activity) {
        if (shown) {
            if (callback != null) {
                callback.b(new e.f.b.c.a.a(1, "The ad has already been shown.", "com.google.android.gms.ads", null));
            }
            return;
        }
        shown = true;
        showing = this;
        activity.startActivity(new Intent(activity, AdActivity.class));
    }
}
