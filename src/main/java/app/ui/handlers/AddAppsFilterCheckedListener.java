/*
 * Radio group handler on the add-apps screen. It filters the full app list by a category code for
 * the checked button, then clears the search field and scrolls the list back to the top.
 */
package app.ui.handlers;

import android.widget.RadioGroup;
import android.widget.Toast;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.miscActivities.AddAppsActivity;

public final class AddAppsFilterCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final AddAppsActivity activity;

    public AddAppsFilterCheckedListener(AddAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The codes passed are -2, 4, 0, 7, 5 and -1. An id with no case leaves the filter
        // unchanged but still runs the reset below.
        switch (checkedId) {
            case R.id.add_app_activity_radio_btn_1:
                activity.allAppsAdapter.filterByCategory(-2);
                break;
            case R.id.add_app_activity_radio_btn_2:
                // Each of the four middle filters also shows a long toast warning that some apps
                // of that kind may be listed as undefined.
                activity.allAppsAdapter.filterByCategory(4);
                Toast.makeText(activity, "Some SOCIAL Apps may appear under UNDEFINED category", Toast.LENGTH_LONG).show();
                break;
            case R.id.add_app_activity_radio_btn_3:
                activity.allAppsAdapter.filterByCategory(0);
                Toast.makeText(activity, "Some GAMES may appear under UNDEFINED category", Toast.LENGTH_LONG).show();
                break;
            case R.id.add_app_activity_radio_btn_4:
                activity.allAppsAdapter.filterByCategory(7);
                Toast.makeText(activity, "Some PRODUCTIVITY Apps may appear under UNDEFINED category", Toast.LENGTH_LONG).show();
                break;
            case R.id.add_app_activity_radio_btn_5:
                activity.allAppsAdapter.filterByCategory(5);
                Toast.makeText(activity, "Some NEWS Apps may appear under UNDEFINED category", Toast.LENGTH_LONG).show();
                break;
            case R.id.add_app_activity_radio_btn_6:
                activity.allAppsAdapter.filterByCategory(-1);
                break;
        }
        // The field is cleared and loses focus when its text differs from the search hint string
        // or is empty, so typed queries don't linger over the new filter.
        if (activity.searchField.getText() != null
                && (!activity.searchField.getText().toString().equals(activity.getString(R.string.search_an_app))
                || activity.searchField.getText().toString().equals(""))) {
                activity.searchField.getText().clear();
            activity.searchField.clearFocus();
        }
        // Returns to the first item so the newly filtered list is seen from its start.
        activity.appsList.scrollToPosition(0);
    }

}
