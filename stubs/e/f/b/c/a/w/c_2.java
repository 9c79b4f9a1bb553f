package e.f.b.c.a.w;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry): initialization.OnInitializationCompleteListener; a(status) = onInitializationComplete.
 */
public interface c_2 {
    void a(b status);
}
