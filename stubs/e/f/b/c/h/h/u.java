package e.f.b.c.h.h;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the UMP consent SDK (user-messaging-platform, not served by any registry): the consent store, the stand-in's own preferences "ump_stand_in":
 * consent_status (0 unknown, 1 not required, 2 required, 3 obtained), consent_type (1 non-personalized,
 * 2 personalized) and the region setting debug_geography (1 = in the EEA, so consent is required).
 */
public final class u {
    public final SharedPreferences a;

    public u(Context context) {
        this.a = context.getSharedPreferences("ump_stand_in", Context.MODE_PRIVATE);
    }
}
