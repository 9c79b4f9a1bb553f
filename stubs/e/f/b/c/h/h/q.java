package e.f.b.c.h.h;

/**
 * Stand-in for the UMP consent SDK (user-messaging-platform, not served by any registry): the SDK's internal provider; zza() = get.
 */
public interface q<T> {
    T zza();
}
