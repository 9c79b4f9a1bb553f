package app.dialog;

import android.view.View;

/**
 * Click handler whose only action is dismissing the owning menu dialog.
 */
public final class OwnerActionClickListener implements View.OnClickListener {

    public final HomeMenuDialog owner;

    @Override
    public void onClick(final View view) {
        owner.dismiss();
    }

    public OwnerActionClickListener(HomeMenuDialog owner) {
        this.owner = owner;
    }
}
