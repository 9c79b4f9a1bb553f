package e.f.b.c.h.a;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry): the mediation adapter creator handed to the settings service; no mediation here.
 */
public final class yc {
}
