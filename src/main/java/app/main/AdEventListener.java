/*
 * Receives the Google Mobile Ads initialization callback; on completion it ignores the status and
 * only reads MainApplication.initialValue into a local.
 */
package app.main;

import messenger.social.productivity.notifire.MainApplication;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdEventListener implements OnInitializationCompleteListener {
    /**
     * One shared instance; the class holds no state.
     */
    public static final AdEventListener instance = new AdEventListener();

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        int i = MainApplication.initialValue;
    }
}
