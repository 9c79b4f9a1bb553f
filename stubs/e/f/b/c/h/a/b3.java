package e.f.b.c.h.a;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry): the SDK's flags. a(context) loads them from the stand-in's own preferences
 * ("ads_stand_in"); a(flag) reads one (default when unset). Y2 = start-up enabled.
 */
public final class b3 {
    public static final t2<Boolean> Y2 = new t2<>("gads:init:enabled", true);
    private static SharedPreferences flags;

    public static void a(Context context) {
        flags = context.getSharedPreferences("ads_stand_in", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public <T> T a(t2<T> flag) {
        if (flags == null || !flags.contains(flag.key)) return flag.value;
        return (T) flags.getAll().get(flag.key);
    }
}
