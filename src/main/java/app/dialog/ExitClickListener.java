/*
 * Exit button of the exit prompt: finishAffinity finishes the host MainActivity and the activities
 * below it in its task that share its affinity.
 */
package app.dialog;

import android.view.View;

import messenger.social.productivity.notifire.MainActivity;

public final class ExitClickListener
    implements View.OnClickListener {
    public final app.dialog.ExitPromptDialog dialog;

    public final void onClick(View v) {
        ((MainActivity) this.dialog.listener).finishAffinity();
    }

    public ExitClickListener(app.dialog.ExitPromptDialog dialog) {
        this.dialog = dialog;
    }
}
