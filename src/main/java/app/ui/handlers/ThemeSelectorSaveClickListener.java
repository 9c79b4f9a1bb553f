/*
 * Save button handler. It joins baseMode and subStyle into a theme code and returns it as the
 * activity result only when it differs from the current themeCode. It then leaves through
 * onBackPressed.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import messenger.social.productivity.notifire.miscActivities.ThemeSelectorActivity;

public final class ThemeSelectorSaveClickListener implements View.OnClickListener {

    public final ThemeSelectorActivity activity;

    public ThemeSelectorSaveClickListener(ThemeSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // For example, baseMode 1 and subStyle 7 give the code "17".
        final var newThemeCode = String.valueOf(activity.baseMode).trim() +
                String.valueOf(activity.subStyle).trim();
        if (!newThemeCode.equals(activity.themeCode)) {
            final var result = new Intent();
            result.putExtra("theme_selector_result", newThemeCode);
            activity.setResult(Activity.RESULT_OK, result);
        }
        activity.onBackPressed();
    }
}
