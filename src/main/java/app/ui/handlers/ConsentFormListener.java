package app.ui.handlers;

/**
 * Form callback that ignores whatever error it receives.
 */
public final class ConsentFormListener implements e.f.b.e.e_2 {

    public static final ConsentFormListener INSTANCE = new ConsentFormListener();

    @Override
    public void b(e.f.b.e.d_2 error) {
        // Intentionally left empty
    }
}
