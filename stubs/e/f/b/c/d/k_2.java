package e.f.b.c.d;

import android.util.Log;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry): the SDK's internal logger.
 */
public final class k_2 {
    public static void g4(String message) {
        Log.i("Ads", message);
    }

    public static void C4(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void n4(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
