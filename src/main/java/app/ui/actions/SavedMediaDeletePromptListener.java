package app.ui.actions;

import android.view.View;

import messenger.social.productivity.notifire.toolkitActivity.SavedMediaPreviewActivity;

/**
 * Shows the "confirm deletion" prompt in place of the delete button on [SavedMediaPreviewActivity].
 */
public final class SavedMediaDeletePromptListener implements View.OnClickListener {
    private final SavedMediaPreviewActivity activity;

    public SavedMediaDeletePromptListener(SavedMediaPreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Swaps the delete button back for the prompt. SavedMediaDeleteListener does the reverse after
     * a deletion.
     */
    @Override
    public void onClick(View view) {
        activity.deleteButton.setVisibility(View.GONE);
        activity.deletePromptButton.setVisibility(View.VISIBLE);
    }
}
