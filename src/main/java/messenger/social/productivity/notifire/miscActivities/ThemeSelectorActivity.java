/*
 * Shows a dialog-style theme picker over a transparent window. onCreate reads a two-character
 * theme code and a style resource from the launching intent and applies the style. It then
 * pre-checks one base radio button and one accent button, split across two accent groups. Changes
 * to the selection, the apply and cancel buttons and taps on the surrounding frame go to handler
 * objects that receive this activity. Those handlers can therefore reach its public fields
 * themeCode, baseMode, subStyle and container. The container plays an entry animation on open, and
 * onBackPressed plays an exit animation before the back action goes through.
 */
package messenger.social.productivity.notifire.miscActivities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;

import util.AppUtils;

import app.ui.handlers.ThemeColorCheckedListener;
import app.ui.handlers.ThemeSelectorBackClickListener;
import app.ui.handlers.ThemeBaseCheckedListener;
import app.ui.handlers.ThemeSelectorCloseClickListener;
import app.ui.handlers.ThemeSelectorSaveClickListener;
import app.ui.handlers.ThemeAccentCheckedListener;

import messenger.social.productivity.notifire.R;

public class ThemeSelectorActivity extends AppCompatActivity {

    public static final int defaultIndex = 0;
    public String themeCode;
    public int baseMode, subStyle;
    public ConstraintLayout container;
    public boolean checkListenersArmed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Holds the window enter transition until the layout, checks and listeners below are in
        // place. startPostponedEnterTransition at the end of onCreate releases it, so the two
        // calls must stay paired.
        postponeEnterTransition();
        Bundle bundle = getIntent().getExtras();
        // Without extras, themeCode stays null and baseMode and subStyle stay 0, so the light base
        // and the first accent button get checked and the default theme is kept.
        if (null != bundle) {
            // Two-digit code: first digit is the light/dark base, second digit the accent
            themeCode = bundle.getString("app_theme_string", "04");
            // Each digit is parsed on its own: for the default "04", baseMode is 0 and subStyle is
            // 4. A code shorter than two characters throws StringIndexOutOfBoundsException and a
            // non-digit throws NumberFormatException, either of which ends onCreate.
            baseMode = Integer.parseInt(themeCode.substring(0, 1));
            subStyle = Integer.parseInt(themeCode.substring(1, 2));
            // setTheme must run before super.onCreate and setContentView so the style is in effect
            // when the layout is inflated.
            setTheme(bundle.getInt("app_theme_style", R.style.LightThemePastelGreen));
        }
        super.onCreate(savedInstanceState);

        AppUtils.makeStatusBarTransparent(this);
        setContentView(R.layout.activity_theme_selector);
        // Touches outside the window finish the activity, and the transparent background lets the
        // calling screen show around the dialog content.
        setFinishOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTitle(null);
        AppUtils.setLightStatusBar(this, defaultIndex);

        container = findViewById(R.id.activity_theme_selector_container);
        // The container is left out of the window transition because it runs its own enter
        // animation further down.
        getWindow().getEnterTransition()
                .excludeTarget(container, true);

        findViewById(R.id.activity_theme_selector_frame)
                .setOnClickListener(new ThemeSelectorBackClickListener(this));

        RadioGroup theme_base_group = findViewById(R.id.theme_selector_activity_base_radio_group),
                accent_group_1 = findViewById(R.id.atvhrg1),
                accent_group_2 = findViewById(R.id.atvhrg2);

        // Any baseMode other than 0 checks the dark option; for example, code "14" selects dark.
        theme_base_group.check(baseMode == 0 ? R.id.theme_selector_activity_base_light : R.id.theme_selector_activity_base_dark);

        // Accents 0 to 4 live in the first group and 5 to 9 in the second, so subStyle 7 checks
        // atvhrb7 in accent_group_2. A subStyle outside 0 to 9 leaves both groups unchecked.
        switch (subStyle) {
            case 0:
                accent_group_1.check(R.id.atvhrb0);
                break;
            case 1:
                accent_group_1.check(R.id.atvhrb1);
                break;
            case 2:
                accent_group_1.check(R.id.atvhrb2);
                break;
            case 3:
                accent_group_1.check(R.id.atvhrb3);
                break;
            case 4:
                accent_group_1.check(R.id.atvhrb4);
                break;
            case 5:
                accent_group_2.check(R.id.atvhrb5);
                break;
            case 6:
                accent_group_2.check(R.id.atvhrb6);
                break;
            case 7:
                accent_group_2.check(R.id.atvhrb7);
                break;
            case 8:
                accent_group_2.check(R.id.atvhrb8);
                break;
            case 9:
                accent_group_2.check(R.id.atvhrb9);
                break;
        }

        // Listeners are attached only after the initial check() calls, so restoring the saved
        // selection does not fire them. Each accent listener also receives the other accent group.
        theme_base_group.setOnCheckedChangeListener(new ThemeBaseCheckedListener(this));
        accent_group_1.setOnCheckedChangeListener(new ThemeAccentCheckedListener(this, accent_group_2));
        accent_group_2.setOnCheckedChangeListener(new ThemeColorCheckedListener(this, accent_group_1));

        findViewById(R.id.theme_selector_activity_apply).setOnClickListener(new ThemeSelectorSaveClickListener(this));
        findViewById(R.id.theme_selector_activity_cancel).setOnClickListener(new ThemeSelectorCloseClickListener(this));

        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_enter_anim);
        // An overshoot tension of 0.6 makes the dialog move slightly past its end state before it
        // settles.
        animation.setInterpolator(new OvershootInterpolator(.6f));

        container.setVisibility(View.VISIBLE);
        container.startAnimation(animation);

        startPostponedEnterTransition();

    }

    @Override
    public void onBackPressed() {

        // Back is held until the slide-down exit animation finishes. The real back action runs
        // from onAnimationEnd, and the fade pair then replaces the window's close transition.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down_fade);
        animation.setInterpolator(getApplicationContext(), android.R.interpolator.fast_out_slow_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                getOnBackPressedDispatcher().onBackPressed();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        // clearAnimation stops any entry animation still running, so the exit animation does not
        // compete with it.
        container.clearAnimation();
        container.setVisibility(View.GONE);
        container.startAnimation(animation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the view reference once the activity is destroyed; any code reading container
        // after this point sees null.
        if (null != container)
            container = null;
    }
}
