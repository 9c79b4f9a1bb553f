package app.ui.actions;

import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import app.home.StatusSaverChildFragment;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.StatusSaverActivity;

/**
 * Deletes the selected saved files. This acts only on tab 2, where savedFragment is shown.
 */
public final class StatusSaverDeleteClickListener implements View.OnClickListener {
    public final StatusSaverActivity activity;

    @Override
    public final void onClick(View view) {
        StatusSaverActivity statusSaverActivity = this.activity;
        if (statusSaverActivity.currentTab == 2) {
            StatusSaverChildFragment statusSaverChildFragment = statusSaverActivity.savedFragment;
            if (statusSaverChildFragment != null) {
                // Works on a copy, so later changes to the fragment's selection do not affect this
                // loop.
                ArrayList arrayList = new ArrayList(statusSaverChildFragment.getSelection());
                for (int i = 0; i < arrayList.size(); i++) {
                    if (((Boolean) arrayList.get(i)).booleanValue()) {
                        try {
                            // Selection index i must line up with savedPaths index i, or the wrong
                            // file is removed.
                            File file = new File((String) statusSaverActivity.savedPaths.get(i));
                            if (file.delete()) {
                                // Rescanning the deleted path lets the media store drop its entry.
                                MediaScannerConnection.scanFile(statusSaverActivity, new String[]{file.getPath()}, null, null);
                            }
                        } catch (Exception e) {
                            // A failure on one file is logged, and the remaining files are still
                            // processed.
                            e.printStackTrace();
                        }
                    }
                }
                // Selection mode ends before the reload, so reloaded items start unselected.
                statusSaverActivity.exitSelectionMode();
                statusSaverActivity.savedFragment.reloadItems();
                Toast.makeText(statusSaverActivity, statusSaverActivity.getString(R.string.deleted), 0).show();
            }
        }
    }

    public StatusSaverDeleteClickListener(StatusSaverActivity statusSaverActivity) {
        this.activity = statusSaverActivity;
    }
}
