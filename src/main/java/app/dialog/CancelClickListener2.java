package app.dialog;

import android.view.View;

/**
 * Cancel button: closes the dialog without saving anything.
 */
public final class CancelClickListener2 implements View.OnClickListener {

    public final InstaNewPostDialog fragment;

    public CancelClickListener2(InstaNewPostDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismissDialog();
    }
}
