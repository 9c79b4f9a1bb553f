package e.f.b.c.a;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry): AdRequest, built from its Builder (e_2.a).
 */
public class e_2 {
    public final Map<Class<?>, Bundle> networkExtras;

    public e_2(a builder) {
        this.networkExtras = new HashMap<>(builder.extras);
    }

    /** AdRequest.Builder; a(Class, Bundle) = addNetworkExtrasBundle. */
    public static class a {
        final Map<Class<?>, Bundle> extras = new HashMap<>();

        public a a(Class<?> adapterClass, Bundle networkExtras) {
            extras.put(adapterClass, networkExtras);
            return this;
        }
    }
}
