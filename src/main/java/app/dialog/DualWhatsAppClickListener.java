/*
 * Click handler for the second app option in the selector dialog; the option label's current text
 * decides what a click does.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import messenger.social.productivity.notifire.R;

public final class DualWhatsAppClickListener implements View.OnClickListener {

    public final WhatsAppSelectorDialog dialog;
    public final AppCompatTextView optionView;

    public DualWhatsAppClickListener(WhatsAppSelectorDialog dialog, AppCompatTextView optionView) {
        this.dialog = dialog;
        this.optionView = optionView;
    }

    @Override
    public void onClick(View view) {
        // An unavailable option only turns its label to the error color, and the dialog stays
        // open.
        if (optionView.getText().equals(dialog.getString(R.string.not_available))) {
            optionView.setTextColor(dialog.requireContext().getColorStateList(R.color.error));
        } else if (optionView.getText().equals(dialog.getString(R.string.currently_selected))) {
            // After this swap the label matches neither tested string, so a second click falls
            // through to the else branch.
            optionView.setText(dialog.getString(R.string.already_selected));
        } else {
            // Reports choice code 2 to the listener before closing the dialog.
            dialog.listener.onAppSelected((byte) 2);
            dialog.dialog.cancel();
        }
    }
}
