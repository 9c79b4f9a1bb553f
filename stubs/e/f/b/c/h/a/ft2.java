package e.f.b.c.h.a;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry): the SDK's service registry; j = the instance, f = the flag reader.
 */
public final class ft2 {
    public static final ft2 j = new ft2();

    public final b3 f = new b3();
}
