package e.f.b.c.h.h;

import android.app.Application;

/**
 * Stand-in for the UMP consent SDK (user-messaging-platform, not served by any registry): the form builder; a(form) sets the form, zza() builds, c = provider of the ConsentForm.
 */
public final class r {
    private final Application app;
    private b0 form;
    public final q<s> c = new q<s>() {
        @Override
        public s zza() {
            return new s(app, form);
        }
    };

    public r(Application app) {
        this.app = app;
    }

    public r a(b0 form) {
        this.form = form;
        return this;
    }

    public r zza() {
        return this;
    }
}
