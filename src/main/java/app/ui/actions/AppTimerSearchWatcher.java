/*
 * Filters the app timer's app list as the user types in the search box, and shows the erase button
 * only while the box holds text. It reads and writes the activity's recycler, adapter and erase
 * button.
 */
package app.ui.actions;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.AppTimerActivity;

/**
 * Watches app filter search box text changes.
 * Controls the visibility of the erase button and filters the app list.
 */
public class AppTimerSearchWatcher implements TextWatcher {
    private final AppTimerActivity activity;

    public AppTimerSearchWatcher(AppTimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The recycler is looked up on the first text change and cached on the activity for later
        // changes.
        if (activity.appListRecycler == null)
            activity.appListRecycler = activity.findViewById(R.id.app_timer_activity_new_apps_recyclerView);
        // Filtering only happens while the app list is on screen, and the text is trimmed first,
        // so "  mail " filters by "mail".
        if (activity.appListRecycler.getVisibility() == View.VISIBLE) {
            activity.appAdapter.appFilter.filter(s.toString().trim());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0)
            activity.eraseButton.setVisibility(View.VISIBLE);
        else activity.eraseButton.setVisibility(View.INVISIBLE);
    }
}
