package e.f.b.c.h.h;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;

/**
 * Stand-in for the UMP consent SDK (user-messaging-platform, not served by any registry): the consent-info update. It needs the app id in the manifest, works out the status
 * from the stored one and the region setting, stores it, makes the form available where consent is
 * required, then calls the success (or failure) listener on the main thread.
 */
public final class d2 implements Runnable {
    static final String FORM = "<html><body style=\"font-family:sans-serif;padding:24px;background:#fff\">"
            + "<h2>Your data, your choice</h2><p>This app shows ads. May they be personalised?</p>"
            + "<p><a href=\"consent://personalized\">Consent</a></p>"
            + "<p><a href=\"consent://non_personalized\">Do not consent</a></p></body></html>";

    private final a2 requester;
    private final Activity activity;
    private final ConsentRequestParameters params;
    private final ConsentInformation.OnConsentInfoUpdateSuccessListener success;
    private final ConsentInformation.OnConsentInfoUpdateFailureListener failure;

    public d2(a2 requester, Activity activity, ConsentRequestParameters params, ConsentInformation.OnConsentInfoUpdateSuccessListener success, ConsentInformation.OnConsentInfoUpdateFailureListener failure) {
        this.requester = requester;
        this.activity = activity;
        this.params = params;
        this.success = success;
        this.failure = failure;
    }

    @Override
    public void run() {
        try {
            ApplicationInfo info = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || !info.metaData.containsKey("com.google.android.gms.ads.APPLICATION_ID")) {
                throw new PackageManager.NameNotFoundException();
            }
        } catch (PackageManager.NameNotFoundException e) {
            final x1 error = new x1(1, "Missing application ID in the manifest.");
            c1.a.post(new Runnable() {
                @Override
                public void run() {
                    failure.onConsentInfoUpdateFailure(error.a());
                }
            });
            return;
        }
        int status = requester.a.a.getInt("consent_status", 0);
        boolean required = requester.a.a.getInt("debug_geography", 0) == 1;
        status = !required ? 1 : status == 3 ? 3 : 2;
        requester.a.a.edit().putInt("consent_status", status).apply();
        requester.b.b.set(required ? new b0("https://consent.invalid/", FORM) : null);
        c1.a.post(new Runnable() {
            @Override
            public void run() {
                success.onConsentInfoUpdateSuccess();
            }
        });
    }
}
