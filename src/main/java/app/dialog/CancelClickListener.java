package app.dialog;

import android.view.View;

/**
 * Cancel button of the exit prompt: calls dismiss() only and leaves the activity running.
 */
public final class CancelClickListener
    implements View.OnClickListener {
    public final app.dialog.ExitPromptDialog dialog;

    public final void onClick(View v) {
        this.dialog.dismiss();
    }

    public CancelClickListener(app.dialog.ExitPromptDialog dialog) {
        this.dialog = dialog;
    }
}
