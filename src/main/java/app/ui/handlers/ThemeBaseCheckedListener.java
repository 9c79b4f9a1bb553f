/*
 * Records the base theme mode from the checked button: light sets baseMode 0 and dark sets 1.
 */
package app.ui.handlers;

import android.widget.RadioGroup;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.miscActivities.ThemeSelectorActivity;

public final class ThemeBaseCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final ThemeSelectorActivity activity;

    public ThemeBaseCheckedListener(ThemeSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id, including -1 from a cleared group, leaves baseMode unchanged. The save
        // handler later uses baseMode as the first digit of the theme code.
        switch (checkedId) {
            case R.id.theme_selector_activity_base_light:
                activity.baseMode = 0;
                break;
            case R.id.theme_selector_activity_base_dark:
                activity.baseMode = 1;
                break;
            default:
                break;
        }
    }
}
