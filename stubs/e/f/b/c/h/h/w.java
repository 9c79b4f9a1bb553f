package e.f.b.c.h.h;

import e.f.b.e.d_2;
import e.f.b.e.e_2;
import e.f.b.e.f_2;

/**
 * Stand-in for the UMP consent SDK (user-messaging-platform, not served by any registry): the form-load listeners; a(form) = loaded, b(error) = failed.
 */
public final class w {
    private final f_2 success;
    private final e_2 failure;

    public w(f_2 success, e_2 failure, Object unused) {
        this.success = success;
        this.failure = failure;
    }

    public void a(e.f.b.e.a form) {
        success.a(form);
    }

    public void b(d_2 error) {
        failure.b(error);
    }
}
