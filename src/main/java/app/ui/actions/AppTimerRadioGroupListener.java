/*
 * Filters the timer screen's app list by a category code when a radio button is chosen, and shows
 * a toast for the categories where apps may be listed as undefined. After any change it empties
 * and unfocuses the search box, so the new filter is not narrowed by an old query.
 */
package app.ui.actions;

import android.widget.RadioGroup;
import android.widget.Toast;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.AppTimerActivity;

public final class AppTimerRadioGroupListener implements RadioGroup.OnCheckedChangeListener {
    public final AppTimerActivity activity;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Buttons 1 and 6 pass the codes -2 and -1 and show no toast. An unknown id changes no
        // filter, but the search box below is still reset.
        switch (checkedId) {
            case R.id.app_timer_activity_radio_btn_1:
                activity.appAdapter.filterByCategory(-2);
                break;
            case R.id.app_timer_activity_radio_btn_2:
                activity.appAdapter.filterByCategory(4);
                Toast.makeText(activity, "Some SOCIAL Apps may appear under UNDEFINED category", Toast.LENGTH_LONG).show();
                break;
            case R.id.app_timer_activity_radio_btn_3:
                activity.appAdapter.filterByCategory(0);
                Toast.makeText(activity, "Some GAMES may appear under UNDEFINED category", Toast.LENGTH_LONG).show();
                break;
            case R.id.app_timer_activity_radio_btn_4:
                activity.appAdapter.filterByCategory(7);
                Toast.makeText(activity, "Some PRODUCTIVITY Apps may appear under UNDEFINED category", Toast.LENGTH_LONG).show();
                break;
            case R.id.app_timer_activity_radio_btn_5:
                activity.appAdapter.filterByCategory(5);
                Toast.makeText(activity, "Some NEWS Apps may appear under UNDEFINED category", Toast.LENGTH_LONG).show();
                break;
            case R.id.app_timer_activity_radio_btn_6:
                activity.appAdapter.filterByCategory(-1);
                break;
            default:
                break;
        }
        // Text that is not the search_an_app string, such as a typed "chat", is cleared and the
        // box loses focus; text equal to that string is left as it is.
        if (activity.searchEditText.getText() != null
                && (!activity.searchEditText.getText().toString().equals(activity.getString(R.string.search_an_app))
                || activity.searchEditText.getText().toString().equals(""))) {
            activity.searchEditText.getText().clear();
            activity.searchEditText.clearFocus();
        }
    }

    public AppTimerRadioGroupListener(AppTimerActivity appTimerActivity) {
        this.activity = appTimerActivity;
    }
}
