package app.dialog;

import android.view.View;

/**
 * Open action: hands the file and its directory to the listener, then closes.
 */
public final class FileActionClickListener implements View.OnClickListener {

    public final FileActionFragment fragment;

    public FileActionClickListener(FileActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.listener.openFile(fragment.filePath, fragment.directoryPath);
        fragment.dismissDialog();
    }
}
