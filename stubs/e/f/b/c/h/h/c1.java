package e.f.b.c.h.h;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the UMP consent SDK (user-messaging-platform, not served by any registry): the SDK's main-thread handler.
 */
public final class c1 {
    public static final Handler a = new Handler(Looper.getMainLooper());
}
