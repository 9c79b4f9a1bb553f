/*
 * Watches the app search field. After each change the search icon is visible only while the text
 * is non-empty. On each change, while the apps list is visible, the adapter's filter is run on the
 * trimmed text. Nothing happens before a change.
 */
package app.ui.handlers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import messenger.social.productivity.notifire.miscActivities.AddAppsActivity;

public class SearchTextWatcher implements TextWatcher {

    public final
    AddAppsActivity activity;

    public SearchTextWatcher(AddAppsActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
        activity.searchIcon.setVisibility(s.length() > 0 ?
                View.VISIBLE : View.INVISIBLE);

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // When the list is hidden no filtering happens, so the adapter keeps its previous filter
        // result.
        if (activity.appsList.getVisibility() == View.VISIBLE)
            activity.allAppsAdapter.getFilter().filter(s.toString().trim());
    }

}
