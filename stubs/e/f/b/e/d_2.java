package e.f.b.e;

/**
 * Stand-in for the UMP consent SDK (user-messaging-platform, not served by any registry): FormError; a = error code, b = message.
 */
public final class d_2 {
    public final int a;
    public final String b;

    public d_2(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
