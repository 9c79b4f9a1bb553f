package e.f.b.c.h.a;

import android.content.Context;

import java.util.ArrayList;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry): MobileAdsSettingManager, the start-up state behind MobileAds.initialize.
 * b = lock, d = starting, e_4 = started, a_4 = listeners waiting for the start, c = the settings
 * service (made by d(context)), g = the status reported when start-up is unavailable.
 */
public final class p1 {
    private static p1 instance;

    public final Object b = new Object();
    public boolean d;
    public boolean e_4;
    public final ArrayList<OnInitializationCompleteListener> a_4 = new ArrayList<>();
    public q1 c;
    public InitializationStatus g;

    public static p1 a() {
        synchronized (p1.class) {
            if (instance == null) instance = new p1();
            return instance;
        }
    }

    /** The version string of this stand-in. */
    public String b() {
        return "1.0";
    }

    /** The status handed to listeners. */
    public InitializationStatus c() {
        synchronized (b) {
            return g != null ? g : new InitializationStatus(e_4);
        }
    }

    /** Creates the settings service for the app. */
    public void d(Context context) {
        if (c == null) c = new q1(context.getApplicationContext());
    }
}
