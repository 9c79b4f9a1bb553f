package app.dialog;

import android.view.View;

import java.util.ArrayList;

/**
 * Move action: wraps the one path in a list, since the listener expects many.
 */
public final class MoveFileClickListener implements View.OnClickListener {

    public final FileActionFragment fragment;

    public MoveFileClickListener(FileActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final var files = new ArrayList<String>();
        files.add(fragment.filePath);
        fragment.listener.moveFile(files, fragment.directoryPath);
        fragment.dismissDialog();
    }
}
