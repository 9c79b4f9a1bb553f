package app.dialog;

import android.view.View;

/**
 * Set-as action: hands the file and its directory to the listener, then closes.
 */
public final class SetAsStatusClickListener implements View.OnClickListener {

    public final StatusSaverActionDialog fragment;

    public SetAsStatusClickListener(StatusSaverActionDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.listener.onSetAs(fragment.filePath, fragment.directoryPath);
        fragment.dismissDialog();
    }
}
