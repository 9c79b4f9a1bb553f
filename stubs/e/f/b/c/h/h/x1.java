package e.f.b.c.h.h;

import e.f.b.e.d_2;

/**
 * Stand-in for the UMP consent SDK (user-messaging-platform, not served by any registry): an internal error; a() gives the public FormError.
 */
public final class x1 {
    private final int code;
    private final String message;

    public x1(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public d_2 a() {
        return new d_2(code, message);
    }
}
