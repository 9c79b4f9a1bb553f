/*
 * Handles taps on the standard WhatsApp option in the selector, treating its label text as the
 * option's state.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import messenger.social.productivity.notifire.R;

/**
 * Same three-way rule as DualWhatsAppClickListener, but a successful tap selects 0.
 */
public final class NormalWhatsAppClickListener implements View.OnClickListener {

    public final WhatsAppSelectorDialog dialog;
    public final AppCompatTextView optionView;

    public NormalWhatsAppClickListener(WhatsAppSelectorDialog dialog, AppCompatTextView optionView) {
        this.dialog = dialog;
        this.optionView = optionView;
    }

    @Override
    public void onClick(View view) {
        if (optionView.getText().equals(dialog.getString(R.string.not_available))) {
            optionView.setTextColor(dialog.requireContext().getColorStateList(R.color.error));
        } else if (optionView.getText().equals(dialog.getString(R.string.currently_selected))) {
            // After relabelling, the next tap matches neither string, falls to the else branch and
            // selects 0.
            optionView.setText(dialog.getString(R.string.already_selected));
        } else {
            // The selection is reported before cancel, while the dialog is still open.
            dialog.listener.onAppSelected((byte) 0);
            dialog.dialog.cancel();
        }
    }
}
