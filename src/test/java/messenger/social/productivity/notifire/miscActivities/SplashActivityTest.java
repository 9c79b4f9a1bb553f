/*
 * Robolectric tests for the splash activity's start flow and for the theme selector. Splash tests
 * seed or leave unset the "shared_pref_last_seen_ad" time in the app's prefs file. With an ad seen
 * 20 minutes ago, MainActivity opens after 1.5 s with no ad. With no stored time, AdActivity opens
 * first; closing it stores the current time, and MainActivity starts only when the splash resumes.
 * A consent case answers the form by hand and expects a non-personalised ad. nextStarted()
 * consumes Robolectric's queue of started intents, so each check sees only newer starts. Theme
 * selector tests click choices, apply, and check the returned code.
 */
package messenger.social.productivity.notifire.miscActivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;


import com.google.android.gms.ads.AdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import e.f.b.c.h.h.e0;
import messenger.social.productivity.notifire.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SplashActivityTest {
    /**
     * Held as a string because it is compared with the started component's class name.
     */
    private static final String MAIN = "messenger.social.productivity.notifire.MainActivity";
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("messenger.social.productivity.notifire", Context.MODE_PRIVATE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        // Each call removes and returns the oldest recorded start, or null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    static void screen(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Idling before drawing runs pending layout and posted work.
        idle();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void adSeenWithinTheHour_opensMainAfterTheDelayWithoutAd() throws Exception {
        // 20 × 60000 = 1,200,000 ms ago. commit() writes synchronously, so the value is stored
        // before the activity reads it.
        prefs.edit().putLong("shared_pref_last_seen_ad", System.currentTimeMillis() - 20 * 60000L).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        screen(splash, "splash");
        // Nothing starts before the delay runs out.
        assertNull(nextStarted());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent started = nextStarted();
        assertEquals(MAIN, started.getComponent().getClassName());
        assertNull(splash.interstitialAd);
    }

    @Test
    public void noAdForAnHour_showsTheAdThenOpensMainAndStoresTheTime() throws Exception {
        // Taken before the start, so a stored time of at least this value proves the write
        // happened during the flow.
        long before = System.currentTimeMillis();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        idle();

        // Fresh prefs hold no last-seen time, so the first start is the ad.
        Intent adIntent = nextStarted();
        assertEquals(AdActivity.class.getName(), adIntent.getComponent().getClassName());
        assertTrue(splash.personalizedAds);
        // Pausing the splash lets the later resume act as the return from the ad.
        controller.pause();
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, adIntent).setup().get();
        assertNull(splash.interstitialAd);
        // While the ad shows, interstitialAd is already null and the splash container is hidden.
        assertEquals(View.INVISIBLE, splash.splashContainer.getVisibility());
        screen(ad, "splash_ad");

        ad.findViewById(android.R.id.closeButton).performClick();
        assertTrue(ad.isFinishing());
        // Closing the ad stored the current time.
        assertTrue(prefs.getLong("shared_pref_last_seen_ad", 0) >= before);
        // MainActivity is not started on close; it waits for the splash's resume below.
        assertNull(nextStarted());

        controller.resume();
        assertEquals(MAIN, nextStarted().getComponent().getClassName());
    }

    @Test
    public void consentRequired_formChoiceNonPersonalised_thenAdWithoutPersonalisation() {
        // Seeds debug_geography = 1 in the ump_stand_in prefs before the start. With it set, the
        // test expects no activity to start until the form is answered.
        app.getSharedPreferences("ump_stand_in", Context.MODE_PRIVATE).edit().putInt("debug_geography", 1).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        assertNull(nextStarted());

        // Takes e0.last and its WebViewClient, and drives the page callbacks by hand. Finishing
        // the load brings up the dialog.
        e0 form = e0.last;
        WebViewClient client = shadowOf(form).getWebViewClient();
        client.onPageFinished(form, "https://consent.invalid/");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        client.shouldOverrideUrlLoading(form, "consent://non_personalized");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        e0 again = e0.last;
        shadowOf(again).getWebViewClient().onPageFinished(again, "https://consent.invalid/");
        idle();

        assertFalse(splash.personalizedAds);
        assertEquals(AdActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Starts the selector with a starting code and the theme style in its extras.
     */
    private ThemeSelectorActivity openSelector(String code) {
        Intent intent = new Intent(app, ThemeSelectorActivity.class)
                .putExtra("app_theme_string", code)
                .putExtra("app_theme_style", R.style.LightThemeSummerSky);
        return Robolectric.buildActivity(ThemeSelectorActivity.class, intent).setup().get();
    }

    @Test
    public void themeSelector_changedCode_isReturned() throws Exception {
        // From "02", clicking atvhrb7, then the dark base, then apply must return "17".
        ThemeSelectorActivity selector = openSelector("02");
        screen(selector, "theme_selector");
        selector.findViewById(R.id.atvhrb7).performClick();
        selector.findViewById(R.id.theme_selector_activity_base_dark).performClick();
        selector.findViewById(R.id.theme_selector_activity_apply).performClick();
        // One second of fake time lets the selector's posted finish run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        Intent result = shadowOf(selector).getResultIntent();
        assertNotNull(result);
        assertEquals("17", result.getStringExtra("theme_selector_result"));
    }

    @Test
    public void themeSelector_unchangedCode_returnsNothing() {
        ThemeSelectorActivity selector = openSelector("02");
        // These clicks lead back to the starting code "02", so the selector finishes with
        // RESULT_CANCELED and no result intent.
        selector.findViewById(R.id.atvhrb7).performClick();
        selector.findViewById(R.id.atvhrb2).performClick();
        selector.findViewById(R.id.theme_selector_activity_apply).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(selector).getResultCode());
        assertNull(shadowOf(selector).getResultIntent());
    }
}
