/*
 * Click handler that cancels the selector's inner dialog without choosing an app or calling the
 * listener.
 */
package app.dialog;

import android.view.View;

public final class DialogCancelClickListener implements View.OnClickListener {

    public final WhatsAppSelectorDialog dialog;

    public DialogCancelClickListener(WhatsAppSelectorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dialog.cancel();
    }
}
