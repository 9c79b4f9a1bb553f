/*
 * Handles the other sub-style radio group and maps its buttons to subStyle 5 to 9. It mirrors the
 * accent listener. A choice here clears the group passed in, guarded by the shared
 * checkListenersArmed flag.
 */
package app.ui.handlers;

import android.widget.RadioGroup;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.miscActivities.ThemeSelectorActivity;

public final class ThemeColorCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final ThemeSelectorActivity activity;
    public final RadioGroup group;

    public ThemeColorCheckedListener(ThemeSelectorActivity activity, RadioGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId != -1 && activity.checkListenersArmed) {
            // The flag goes off before clearCheck, so a callback raised by the clear does not
            // overwrite the subStyle chosen here.
            activity.checkListenersArmed = false;
            group.clearCheck();
            switch (checkedId) {
                case R.id.atvhrb5:
                    activity.subStyle = 5;
                    break;
                case R.id.atvhrb6:
                    activity.subStyle = 6;
                    break;
                case R.id.atvhrb7:
                    activity.subStyle = 7;
                    break;
                case R.id.atvhrb8:
                    activity.subStyle = 8;
                    break;
                case R.id.atvhrb9:
                    activity.subStyle = 9;
                    break;
            }
        }
        // Rearmed unconditionally, so whichever call finishes last leaves both groups able to
        // react to the next real tap.
        activity.checkListenersArmed = true;
    }
}
