package e.f.b.c.h.a;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import e.f.b.c.e.b;

/**
 * Stand-in for Google Mobile Ads (play-services-ads, not served by any registry): the settings service that MobileAdsSettingManager starts. u2 = set the start-up
 * listener, k1 = set the adapter creator, m = start, n2 = open with an app id (null: the manifest's).
 */
public final class q1 {
    public final Context context;
    private o1 listener;
    private yc adapterCreator;
    public String appId;

    public q1(Context context) {
        this.context = context;
    }

    public void u2(o1 startListener) {
        this.listener = startListener;
    }

    public void k1(yc creator) {
        this.adapterCreator = creator;
    }

    public void m() {
        if (listener != null) listener.a();
    }

    public void n2(String applicationId, b<?> wrapper) {
        appId = applicationId;
        if (appId == null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    appId = String.valueOf(info.metaData.get("com.google.android.gms.ads.APPLICATION_ID"));
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
    }
}
