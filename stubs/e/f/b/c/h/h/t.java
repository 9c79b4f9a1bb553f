package e.f.b.c.h.h;

import android.app.Activity;

/**
 * Stand-in for the UMP consent SDK (user-messaging-platform, not served by any registry): the form's host; a = the activity showing the form.
 */
public final class t {
    public Activity a;
}
