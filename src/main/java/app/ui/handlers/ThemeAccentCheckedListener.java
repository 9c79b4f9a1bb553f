/*
 * Handles one of the two sub-style radio groups and maps its buttons to subStyle 0 to 4. A choice
 * here clears the group passed in. It shares the activity's checkListenersArmed flag with the
 * color listener, so callbacks fired by that clear are not taken as new choices.
 */
package app.ui.handlers;

import android.widget.RadioGroup;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.miscActivities.ThemeSelectorActivity;

public final class ThemeAccentCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final ThemeSelectorActivity activity;
    public final RadioGroup group;

    public ThemeAccentCheckedListener(ThemeSelectorActivity activity, RadioGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId != -1 && activity.checkListenersArmed) {
            // Disarming before clearCheck makes any callback that the clear triggers see the flag
            // off, so subStyle keeps the value set below.
            activity.checkListenersArmed = false;
            group.clearCheck();
            switch (checkedId) {
                case R.id.atvhrb0:
                    activity.subStyle = 0;
                    break;
                case R.id.atvhrb1:
                    activity.subStyle = 1;
                    break;
                case R.id.atvhrb2:
                    activity.subStyle = 2;
                    break;
                case R.id.atvhrb3:
                    activity.subStyle = 3;
                    break;
                case R.id.atvhrb4:
                    activity.subStyle = 4;
                    break;
            }
        }
        // This runs on every call, including the nested ones, so the flag is armed again once the
        // clear has settled.
        activity.checkListenersArmed = true;
    }
}
