package e.f.b.c.h.h;

import com.google.android.ump.FormError;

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

    public FormError a() {
        return new FormError(code, message);
    }
}
