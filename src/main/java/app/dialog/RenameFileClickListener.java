package app.dialog;

import android.view.View;

/**
 * Rename action: passes the viewer type along, then closes the dialog.
 */
public final class RenameFileClickListener implements View.OnClickListener {

    public final FileActionFragment fragment;

    public RenameFileClickListener(FileActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.listener.renameFile(fragment.filePath, fragment.directoryPath, fragment.viewerType);
        fragment.dismissDialog();
    }
}
