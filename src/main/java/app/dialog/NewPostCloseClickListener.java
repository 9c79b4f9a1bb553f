/*
 * Holds the InstaNewPostDialog it was made for and routes the tap to that dialog's dismissDialog.
 */
package app.dialog;

import android.view.View;

/**
 * Cancel button: closes the dialog without saving anything.
 */
public final class NewPostCloseClickListener implements View.OnClickListener {

    public final InstaNewPostDialog fragment;

    public NewPostCloseClickListener(InstaNewPostDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismissDialog();
    }
}
