package e.f.b.c.a.w;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry): initialization.InitializationStatus; a = whether the SDK finished starting.
 */
public class b {
    public final boolean a;

    public b(boolean ready) {
        this.a = ready;
    }
}
