package app.dialog;

import android.view.View;

/**
 * Delete action: passes the viewer type along, then closes the dialog.
 */
public final class DeleteStatusClickListener implements View.OnClickListener {

    public final StatusSaverActionDialog fragment;

    public DeleteStatusClickListener(StatusSaverActionDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.listener.onDelete(fragment.filePath, fragment.directoryPath, fragment.viewerType);
        fragment.dismissDialog();
    }
}
