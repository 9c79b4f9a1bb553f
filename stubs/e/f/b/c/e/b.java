package e.f.b.c.e;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry): ObjectWrapper, which hands an object across the SDK's binder boundary.
 */
public final class b<T> {
    public final T a;

    public b(T object) {
        this.a = object;
    }
}
