/*
 * Click handler that, only while the activity's fab is expanded, hides the saved label, shows the
 * delete button and shows the delete hint toast the first time. The shown flag lives on the
 * activity, so every listener instance for that activity shares it.
 */
package app.ui.actions;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.StatusPreviewActivity;

/**
 * Swaps the saved label for the delete button, and shows the long toast at most once while
 * deleteHintShown stays set.
 */
public final class StatusSavedHintClickListener implements View.OnClickListener {

    public final StatusPreviewActivity activity;
    public final AppCompatTextView deleteButton;

    public StatusSavedHintClickListener(StatusPreviewActivity activity, AppCompatTextView deleteButton) {
        this.activity = activity;
        this.deleteButton = deleteButton;
    }

    @Override
    public final void onClick(View view) {
        if (activity.fab.isExpanded()) {
            activity.savedHintOption.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
            // Once set, the flag is never cleared here, so later clicks only swap the views.
            if (!activity.deleteHintShown) {
                Toast.makeText(activity.getApplicationContext(),
                        activity.getString(R.string.patd), Toast.LENGTH_LONG).show();
                activity.deleteHintShown = true;
            }
        }
    }
}
