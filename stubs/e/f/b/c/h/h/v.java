package e.f.b.c.h.h;

/**
 * Stand-in for the UMP consent SDK (user-messaging-platform, not served by any registry): the form-load time-out: a form not loaded by now fails with code 4.
 */
public final class v implements Runnable {
    private final s form;

    public v(s form) {
        this.form = form;
    }

    @Override
    public void run() {
        w pending = form.i.getAndSet(null);
        if (pending != null) pending.b(new x1(4, "Web view timed out.").a());
    }
}
