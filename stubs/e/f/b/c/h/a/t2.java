package e.f.b.c.h.a;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry): a start-up flag with its key and default value.
 */
public final class t2<T> {
    public final String key;
    public final T value;

    public t2(String key, T value) {
        this.key = key;
        this.value = value;
    }
}
