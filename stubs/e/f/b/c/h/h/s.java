package e.f.b.c.h.h;

import android.app.Application;
import android.app.Dialog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/**
 * Stand-in for the UMP consent SDK (user-messaging-platform, not served by any registry): the ConsentForm the app gets. a = app, b = host, d = the form, e = provider of its web view,
 * f = the dialog on screen, g = the web view, h = shown once, i = the pending load listeners,
 * j = the dismiss listener, k = the lifecycle watcher. a(type) records the user's choice.
 */
public final class s implements ConsentForm {
    public final Application a;
    public final t b = new t();
    public final b0 d;
    public final q<e0> e;
    public Dialog f;
    public e0 g;
    public final AtomicBoolean h = new AtomicBoolean(false);
    public final AtomicReference<w> i = new AtomicReference<>();
    public final AtomicReference<ConsentForm.OnConsentFormDismissedListener> j = new AtomicReference<>();
    public final AtomicReference<x> k = new AtomicReference<>();

    public s(final Application app, b0 form) {
        this.a = app;
        this.d = form;
        this.e = new q<e0>() {
            @Override
            public e0 zza() {
                return new e0(app, s.this);
            }
        };
    }

    /** The user chose: consent obtained, type 1 non-personalized or 2 personalized. */
    public void a(int consentType) {
        a1.a(a).b().a.a.edit().putInt("consent_status", 3).putInt("consent_type", consentType).apply();
        b(null);
    }

    /** Closes the form and tells the dismiss listener (error null when the user chose). */
    public void b(FormError error) {
        if (f != null) f.dismiss();
        x watcher = k.getAndSet(null);
        if (watcher != null) a.unregisterActivityLifecycleCallbacks(watcher);
        ConsentForm.OnConsentFormDismissedListener listener = j.getAndSet(null);
        if (listener != null) listener.onConsentFormDismissed(error);
    }
}
