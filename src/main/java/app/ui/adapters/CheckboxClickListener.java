/*
 * Row click handler for the new-post selection list: it flips the row's checkbox and stores the
 * new state at the row's adapter position in the dialog's checkedStates. It then recounts all
 * checked rows and relabels the save button.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.CheckBox;

import app.dialog.InstaNewPostDialog;
import messenger.social.productivity.notifire.R;

public final class CheckboxClickListener
    implements View.OnClickListener {
    public final PostListAdapter.PostViewHolder holder;
    public final PostListAdapter.SelectionListener listener;

    public final void onClick(View v) {
        CheckBox checkBox = holder.checkBox;
        checkBox.setChecked(!checkBox.isChecked());
        boolean checked = holder.checkBox.isChecked();
        int position = holder.getAdapterPosition();
        final InstaNewPostDialog dialog = (InstaNewPostDialog) listener;
        dialog.checkedStates.set(position, checked);
        // A full recount keeps the label right however the states changed: zero checked shows the
        // none text, and three checked shows the save text followed by " (3)".
        int counter = 0;
        for (final Boolean item : dialog.checkedStates) {
            if (item) {
                counter++;
            }
        }
        if (counter == 0) {
            dialog.saveButton.setText(dialog.getString(R.string.none));
        }
        else {
            final String string = dialog.getString(R.string.save) + " (" + counter + ')';
            dialog.saveButton.setText(string);
        }
    }

    public CheckboxClickListener(PostListAdapter.PostViewHolder holder, PostListAdapter.SelectionListener listener) {
        this.holder = holder;
        this.listener = listener;
    }
}
