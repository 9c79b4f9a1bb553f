package e.f.b.c.h.a;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry): the shared adapter registry; a(context, appId) binds it to the application.
 */
public final class uc {
    public static uc b;

    public Context context;
    public String appId;

    public void a(Context context, String applicationId) {
        this.context = context.getApplicationContext();
        this.appId = applicationId;
    }
}
