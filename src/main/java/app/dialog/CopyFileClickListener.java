package app.dialog;

import android.view.View;

import java.util.ArrayList;

/**
 * Repost action: wraps the one path in a list, since the listener expects many.
 */
public final class CopyFileClickListener implements View.OnClickListener {

    public final StatusSaverActionDialog fragment;

    public CopyFileClickListener(StatusSaverActionDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final var abc = new ArrayList<String>();
        abc.add(fragment.filePath);
        fragment.listener.onRepost(abc, fragment.directoryPath);
        fragment.dismissDialog();
    }
}
