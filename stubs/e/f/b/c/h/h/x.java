package e.f.b.c.h.h;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Stand-in for the UMP consent SDK (user-messaging-platform, not served by any registry): watches the activity showing the form; its end closes the form with an error.
 */
public final class x implements Application.ActivityLifecycleCallbacks {
    private final s form;
    private final Activity activity;

    public x(s form, Activity activity) {
        this.form = form;
        this.activity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        if (destroyed == activity) form.b(new x1(1, "Activity is destroyed.").a());
    }

    @Override
    public void onActivityCreated(Activity a, Bundle b) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle b) {
    }
}
