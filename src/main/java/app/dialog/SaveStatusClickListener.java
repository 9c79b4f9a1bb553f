/*
 * Click handler that saves the dialog's single file through the listener, which takes a list of
 * paths, and then closes the dialog.
 */
package app.dialog;

import android.view.View;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Save action for a single file.
 */
public final class SaveStatusClickListener implements View.OnClickListener {

    public final StatusSaverActionDialog fragment;

    public SaveStatusClickListener(StatusSaverActionDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final var files = new ArrayList<String>();
        files.add(fragment.filePath);
        try {
            fragment.listener.onSave(files, fragment.directoryPath);
        } catch (IOException e) {
            // An IOException is only logged, and the dialog still closes below.
            e.printStackTrace();
        }
        fragment.dismissDialog();
    }
}
