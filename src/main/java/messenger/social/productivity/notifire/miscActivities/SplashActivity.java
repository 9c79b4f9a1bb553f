/*
 * Applies the theme stored as a two-digit code, asks for an update of the user's consent
 * information, may show an interstitial ad, and then opens MainActivity. onCreate picks the style
 * and background, then submits the consent update with SplashConsentCallback and
 * ConsentFailureLogger; loadConsentForm builds the consent page in a WebView. loadInterstitialAd
 * skips the ad when one was seen within the last hour, and opens MainActivity when loading fails
 * or throws. The load callbacks write interstitialAd and adFailed, and onResume reads them
 * together with pendingNavigation. The static isForeground decides whether a newly loaded ad is
 * shown at once.
 */
package messenger.social.productivity.notifire.miscActivities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;

import androidx.appcompat.app.AppCompatActivity;

import e.f.b.c.d.k_2;
import e.f.b.c.h.a.z0;
import e.f.b.c.h.h.a1;
import e.f.b.c.h.h.a2;
import e.f.b.c.h.h.b0;
import e.f.b.c.h.h.c1;
import e.f.b.c.h.h.d2;
import e.f.b.c.h.h.e0;
import e.f.b.c.h.h.f0;
import e.f.b.c.h.h.s;
import e.f.b.c.h.h.v;
import e.f.b.c.h.h.w;
import e.f.b.c.h.h.w1;
import e.f.b.c.h.h.x1;
import e.f.b.c.h.h.y;

import app.ui.handlers.ConsentFailureLogger;
import app.ui.handlers.ConsentFormListener;
import app.ui.handlers.ConsentFormLoadedListener;
import app.ui.handlers.SplashAdListener;
import app.ui.handlers.SplashConsentCallback;

import java.util.Objects;

import messenger.social.productivity.notifire.MainActivity;
import messenger.social.productivity.notifire.R;

public class SplashActivity extends AppCompatActivity {

    public SharedPreferences prefs;
    public LinearLayoutCompat splashContainer;

    public ConsentInformation consentManager;
    public ConsentForm consentForm;
    /**
     * Static, so every SplashActivity instance shares it; onResume sets it and onPause clears it.
     */
    public static boolean isForeground;
    public InterstitialAd interstitialAd;
    /* When false, ads are requested with restricted data processing */
    public boolean personalizedAds = true;
    /**
     * Checked in onResume to open MainActivity when there is no ad to show.
     */
    public boolean pendingNavigation = false;
    /* Set when the ad failed to load */
    public boolean adFailed = false;

    /* The ad load callback; the ad's listener reaches the activity through it */
    public abstract class AdCallbacks extends InterstitialAdLoadCallback {
        /**
         * Refers to the splash instance that started the load, so any listener given the callback
         * can reach that instance.
         */
        public final SplashActivity activity = SplashActivity.this;
    }


    /**
     * Returns at once when an ad is already held or the activity is closing, so a held ad is never
     * replaced.
     */
    public final void loadInterstitialAd() {
        if (interstitialAd != null || isFinishing() || isDestroyed()) return;

        // With no stored timestamp the default is two hours ago, so a first run passes the
        // one-hour check and requests an ad.
        long lastSeenAdTimestamp = prefs.getLong("shared_pref_last_seen_ad", System.currentTimeMillis() - 2 * 3600000L);
        long currentTimeStamp = System.currentTimeMillis();

        // show add only if greater than an hour
        if (currentTimeStamp - lastSeenAdTimestamp <= 3600000L) {
            // wait a bit before opening main activity
            final Handler handler = new Handler(Looper.getMainLooper());
            // Example: an ad seen 30 minutes ago gives 1,800,000 ms, which is not above 3,600,000,
            // so no ad is loaded and MainActivity opens after 1.5 s; at exactly one hour it is
            // still skipped.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openMainActivity();
                    handler.removeCallbacks(this);
                }
            }, 1500);

            return;
        }

        try {
            Bundle extras = new Bundle();
            AdRequest.Builder paramsBuilder = new AdRequest.Builder();
            paramsBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            if (!personalizedAds) extras.putInt("rdp", 1);

            // Failure opens MainActivity directly, while success stores the ad and shows it either
            // now or in onResume.
            InterstitialAd.load(this,
                    "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest(paramsBuilder),
                    new AdCallbacks() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            String errorDomain = error.domain;
                            Log.d("Ads", errorDomain != null ? "errorDomain : " + errorDomain : "errorDomain : null");
                            int errorCode = error.code;
                            // A code of 0 or below is logged as "errorCode : null"; for example,
                            // code 3 logs "errorCode : 3".
                            Log.d("Ads", errorCode > 0 ? "errorCode : " + errorCode : "errorCode : null");
                            String errorMessage = error.message;
                            Log.d("Ads", errorMessage != null ? "errorMessage : " + errorMessage : "errorMessage : null");
                            String responseLog;
                            if (error.getResponseInfo() != null) {
                                ResponseInfo responseInfo = error.getResponseInfo();
                                // the response values are read through its delegate
                                String responseId;
                                // Each response value is read in its own try, so a RemoteException
                                // only sets that value to null and the logging goes on.
                                try {
                                    z0 delegate = responseInfo.a;
                                    responseId = delegate != null ? delegate.a() : null;
                                } catch (RemoteException ex) {
                                    k_2.n4("Could not forward getResponseId to ResponseInfo.", ex);
                                    responseId = null;
                                }
                                Log.d("Ads", "responseInfo.getResponseId : " + responseId);
                                String adapterClassName;
                                try {
                                    z0 delegate = responseInfo.a;
                                    adapterClassName = delegate != null ? delegate.m() : null;
                                } catch (RemoteException ex) {
                                    k_2.n4("Could not forward getMediationAdapterClassName to ResponseInfo.", ex);
                                    adapterClassName = null;
                                }
                                responseLog = "responseInfo.getMediationAdapterClassName : " + adapterClassName;
                            } else {
                                responseLog = "responseInfo : null";
                            }
                            Log.d("Ads", responseLog);
                            AdError cause = error.cause;
                            String causeLog;
                            if (cause != null) {
                                Log.d("Ads", "cause.getCause : " + cause.cause);
                                Log.d("Ads", "cause.getDomain : " + cause.domain);
                                Log.d("Ads", "cause.getMessage : " + cause.message);
                                causeLog = "cause.getCode : " + cause.code;
                            } else {
                                causeLog = "cause : null";
                            }
                            Log.d("Ads", causeLog);
                            // Clearing the ad and setting adFailed stops onResume from showing
                            // anything later.
                            SplashActivity.this.interstitialAd = null;
                            adFailed = true;
                            openMainActivity();
                        }

                        @Override
                        public void onAdLoaded(Object interstitialAd) {
                            // The ad is kept even when it is not shown now, so onResume can show
                            // it once the activity is back in front.
                            SplashActivity.this.interstitialAd = (InterstitialAd) interstitialAd;
                            // Passes the callback itself, not the activity, to the listener.
                            SplashActivity.this.interstitialAd.setFullScreenContentCallback(new SplashAdListener(this));
                            // Shown only while the activity is resumed; otherwise onResume shows
                            // it on return.
                            if (isForeground) SplashActivity.this.interstitialAd.show(SplashActivity.this);
                        }
                    });
        } catch (LinkageError ignored) {
            // Without an ad request no load callback comes, so the splash moves on by itself.
            openMainActivity();
        } catch (Exception ignored) {
            // Any other failure while building or starting the load also moves straight on to
            // MainActivity.
            openMainActivity();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // A private preferences file that holds the theme code and the time of the last ad.
        prefs = getSharedPreferences("messenger.social.productivity.notifire", MODE_PRIVATE);

        // Prefs that still hold the int theme key are cleared
        if (prefs.getInt("app_theme", -1) != -1) {
            // clear() wipes every key, including the last-ad time, so the next check treats the ad
            // as not seen for two hours.
            prefs.edit().clear().apply();
        }

        // Both values stay 0 when the stored code is outside "00" to "19".
        int bgResource = 0, style = 0;

        // Codes "00" to "09" choose light styles on colorPrimary, and "10" to "19" choose the dark
        // ones on colorPrimaryDarkBack; with no stored code, "02" gives LightThemeSummerSky.
        switch (prefs.getString("app_theme_string", "02")) {
            case "00":
                bgResource = R.color.colorPrimary;
                style = R.style.LightThemeHopbush;
                break;
            case "01":
                bgResource = R.color.colorPrimary;
                style = R.style.LightThemeSlateBlue;
                break;
            case "02":
                bgResource = R.color.colorPrimary;
                style = R.style.LightThemeSummerSky;
                break;
            case "03":
                bgResource = R.color.colorPrimary;
                style = R.style.LightThemeBondiBlue;
                break;
            case "04":
                bgResource = R.color.colorPrimary;
                style = R.style.LightThemePastelGreen;
                break;
            case "05":
                bgResource = R.color.colorPrimary;
                style = R.style.LightThemeCaribbeanGreen;
                break;
            case "06":
                bgResource = R.color.colorPrimary;
                style = R.style.LightThemeMonteCarlo;
                break;
            case "07":
                bgResource = R.color.colorPrimary;
                style = R.style.LightThemeGoldenTainoi;
                break;
            case "08":
                bgResource = R.color.colorPrimary;
                style = R.style.LightThemeCoralPink;
                break;
            case "09":
                bgResource = R.color.colorPrimary;
                style = R.style.LightThemeBrickRed;
                break;
            case "10":
                bgResource = R.color.colorPrimaryDarkBack;
                style = R.style.DarkThemeHopbush;
                break;
            case "11":
                bgResource = R.color.colorPrimaryDarkBack;
                style = R.style.DarkThemeSlateBlue;
                break;
            case "12":
                bgResource = R.color.colorPrimaryDarkBack;
                style = R.style.DarkThemeSummerSky;
                break;
            case "13":
                bgResource = R.color.colorPrimaryDarkBack;
                style = R.style.DarkThemeBondiBlue;
                break;
            case "14":
                bgResource = R.color.colorPrimaryDarkBack;
                style = R.style.DarkThemePastelGreen;
                break;
            case "15":
                bgResource = R.color.colorPrimaryDarkBack;
                style = R.style.DarkThemeCaribbeanGreen;
                break;
            case "16":
                bgResource = R.color.colorPrimaryDarkBack;
                style = R.style.DarkThemeMonteCarlo;
                break;
            case "17":
                bgResource = R.color.colorPrimaryDarkBack;
                style = R.style.DarkThemeGoldenTainoi;
                break;
            case "18":
                bgResource = R.color.colorPrimaryDarkBack;
                style = R.style.DarkThemeCoralPink;
                break;
            case "19":
                bgResource = R.color.colorPrimaryDarkBack;
                style = R.style.DarkThemeBrickRed;
                break;
        }
        // The theme and window background are set before super.onCreate so the inflated layout
        // uses them.
        setTheme(style);

        getWindow().setBackgroundDrawableResource(bgResource);

        super.onCreate(savedInstanceState);

        util.AppUtils.makeStatusBarTransparent(this);

        setContentView(R.layout.activity_splash);

        splashContainer = findViewById(R.id.splash_container);

        // Build the consent request parameters
        ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder();
        paramsBuilder.a = false;
        ConsentRequestParameters params = new ConsentRequestParameters(paramsBuilder, null);

        w1 consentInformation = a1.a(this).b();
        consentManager = consentInformation;

        // Use the consent manager to request consent information update
        // Request information update callback
        SplashConsentCallback updateCallback = new SplashConsentCallback(this);
        // Failure callback
        ConsentFailureLogger failureCallback = ConsentFailureLogger.INSTANCE;
        a2 requester = consentInformation.b;
        // The activity, the params and both callbacks travel together in one request object handed
        // to execute.
        requester.c.execute(new d2(requester, this, params, updateCallback, failureCallback));
    }


    /* Builds the consent form in a WebView */
    public final void loadConsentForm() {

        // formListener also receives the failure reported below when no form is stored.
        ConsentFormLoadedListener loadedListener = new ConsentFormLoadedListener(this);
        ConsentFormListener formListener = ConsentFormListener.INSTANCE;

        // Loads a consent form. Must be called on the main thread.
        y formManager = a1.a(this).c();
        Objects.requireNonNull(formManager);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be call on main thread.");
        }

        b0 form = formManager.b.get();

        // When no form has been stored, a failure with code 3 goes to formListener and nothing is
        // built.
        if (form == null) {

            formListener.onConsentFormLoadFailure(new x1(3, "No available form can be built.").a());

            return;
        }

        s formHolder =
                formManager.a.zza().a(form).zza().c.zza();
        e0 webView = formHolder.e.zza();
        formHolder.g = webView;
        // A transparent background, JavaScript and a custom WebViewClient are all set before any
        // content loads.
        webView.setBackgroundColor(0);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new f0(webView, null));
        // The listeners are stored on the holder before the page load starts, so they are in place
        // when it responds.
        formHolder.i.set(new w(loadedListener, formListener, null));
        // The page comes from HTML held in memory, loaded with its own base URL, not from a fresh
        // network request.
        formHolder.g.loadDataWithBaseURL(formHolder.d.a, formHolder.d.b, "text/html",
                "UTF-8", null);
        // A task for this form holder is scheduled 10 seconds later.
        c1.a.postDelayed(new v(formHolder), 10000L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared so that an ad which finishes loading in the background waits for onResume.
        isForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
        // A held ad that did not fail is shown on return; otherwise MainActivity opens only when
        // pendingNavigation is set.
        if (!adFailed && interstitialAd != null)
            interstitialAd.show(this);
        else if (pendingNavigation) openMainActivity();
    }

    public final void openMainActivity() {
        // Skip when the activity is already going away.
        if (isFinishing() || isDestroyed()) return;

        Intent intent = new Intent(SplashActivity.this, MainActivity.class);

        try {
            // Starts MainActivity with the platform fade-in and fade-out animations.
            startActivity(intent, androidx.core.app.ActivityOptionsCompat
                    .makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle());
        } catch (Exception e) {
            // If the animated start throws, a plain start is tried; if that also fails, the splash
            // finishes.
            System.out.println("first exception //////////////////////////////////" + e.getMessage());
            try {
                startActivity(new Intent(this, MainActivity.class));
            } catch (Exception e1) {
                System.out.println("Inner exception //////////////////////////////////" + e1.getMessage());
                finish();
            }
        }
    }
}
