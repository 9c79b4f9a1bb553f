package app.dialog;

import android.view.View;

/**
 * Click handler whose only action is dismissing the owning menu dialog.
 */
public final class MenuDismissClickListener implements View.OnClickListener {

    public final HomeMenuDialog owner;

    @Override
    public void onClick(final View view) {
        owner.dismiss();
    }

    public MenuDismissClickListener(HomeMenuDialog owner) {
        this.owner = owner;
    }
}
