package e.f.b.c.h.a;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry): the SDK's main-thread handler.
 */
public final class im {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
