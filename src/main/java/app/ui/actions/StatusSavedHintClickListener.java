package app.ui.actions;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.StatusPreviewActivity;

/**
 * Swaps the delete button for the hint view, and shows the long toast at most once while
 * deleteHintShown stays set.
 */
public final class StatusSavedHintClickListener implements View.OnClickListener {

    public final StatusPreviewActivity activity;
    public final AppCompatTextView hintView;

    public StatusSavedHintClickListener(StatusPreviewActivity activity, AppCompatTextView hintView) {
        this.activity = activity;
        this.hintView = hintView;
    }

    @Override
    public final void onClick(View view) {
        if (activity.fab.isExpanded()) {
            activity.savedHintOption.setVisibility(View.GONE);
            hintView.setVisibility(View.VISIBLE);
            // deleteHintShown keeps later clicks from showing the same toast again.
            if (!activity.deleteHintShown) {
                Toast.makeText(activity.getApplicationContext(),
                        activity.getString(R.string.patd), Toast.LENGTH_LONG).show();
                activity.deleteHintShown = true;
            }
        }
    }
}
