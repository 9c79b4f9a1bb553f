package e.f.b.c.h.h;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in for the UMP consent SDK (user-messaging-platform, not served by any registry): the form's web view; a = its form.
 */
public final class e0 extends WebView {
    /** The form's web view built last: a host without a web engine (Robolectric) drives it from here. */
    public static e0 last;

    public final s a;

    public e0(Context context, s form) {
        super(context);
        this.a = form;
        last = this;
    }
}
