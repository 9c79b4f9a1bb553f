package app.dialog;

import android.view.View;

import java.util.ArrayList;

/**
 * Repost action: wraps the one path in a list, since the listener expects many.
 */
public final class RepostStatusClickListener implements View.OnClickListener {

    public final StatusSaverActionDialog fragment;

    public RepostStatusClickListener(StatusSaverActionDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final var files = new ArrayList<String>();
        files.add(fragment.filePath);
        fragment.listener.onRepost(files, fragment.directoryPath);
        fragment.dismissDialog();
    }
}
