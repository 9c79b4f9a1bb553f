/*
 * Deletes the files selected on the status saver's Saved tab, then leaves selection mode, reloads
 * that tab and shows a confirmation toast. Selection flags are matched to savedPaths by index, so
 * both lists must be in the same order.
 */
package app.ui.actions;

import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.StatusSaverActivity;

public final class StatusSaverDeleteClickListener implements View.OnClickListener {
    public final StatusSaverActivity activity;

    @Override
    public final void onClick(View view) {
        // On any tab other than 2, or before savedFragment exists, the click does nothing.
        if (activity.currentTab == 2) {
            if (activity.savedFragment != null) {
                ArrayList<Boolean> selection = new ArrayList<>(activity.savedFragment.getSelection());
                for (int i = 0; i < selection.size(); i++) {
                    if (selection.get(i)) {
                        try {
                            File file = new File(activity.savedPaths.get(i));
                            // The media store is rescanned only after a successful delete. An
                            // error on one file moves on to the next.
                            if (file.delete()) {
                                MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, null, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                activity.exitSelectionMode();
                activity.savedFragment.reloadItems();
                Toast.makeText(activity, activity.getString(R.string.deleted), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public StatusSaverDeleteClickListener(StatusSaverActivity statusSaverActivity) {
        this.activity = statusSaverActivity;
    }
}
