/*
 * Click handler for one option in the WhatsApp selector that decides from the option's current
 * label text. An unavailable option turns its text to the error color. The current choice switches
 * its label to the already-selected message. Any other label reports the choice and closes the
 * dialog.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Objects;

import messenger.social.productivity.notifire.R;

public final class BusinessWhatsAppClickListener
    implements View.OnClickListener {
    public final WhatsAppSelectorDialog fragment;
    public final AppCompatTextView textView;

    public final void onClick(View v) {
        Objects.requireNonNull(fragment);
        if (textView.getText()
            .equals(fragment.getString(R.string.not_available))) {
            textView.setTextColor(fragment.requireContext()
                .getColorStateList(R.color.error));
        }
        else if (textView.getText()
            .equals(fragment.getString(R.string.currently_selected))) {
            textView.setText(fragment.getString(R.string.already_selected));
        }
        else {
            // Code 1 is reported before cancel, so the listener gets the choice while the dialog
            // is still open.
            fragment.listener.onAppSelected((byte) 1);
            fragment.dialog.cancel();
        }
    }

    public BusinessWhatsAppClickListener(WhatsAppSelectorDialog fragment, AppCompatTextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }
}
