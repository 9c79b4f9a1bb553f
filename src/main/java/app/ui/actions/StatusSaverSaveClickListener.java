/*
 * Works from the current tab's selection flags and the matching list of file paths. Each flagged
 * file is copied on its own into the downloads path of the current source, and a media scan is
 * requested for each copy. After the loop the click ends selection mode, refreshes the Saved tab
 * and shows a toast.
 */
package app.ui.actions;

import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.StatusSaverActivity;

/**
 * Copies the files selected on the photo or video tab into the downloads folder of the current
 * WhatsApp variant, then leaves selection mode and reloads the Saved tab.
 */
public final class StatusSaverSaveClickListener implements View.OnClickListener {
    public final StatusSaverActivity activity;

    public StatusSaverSaveClickListener(StatusSaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only tab 0 (photos) and tab 1 (videos) have files to save, so any other tab ignores the
        // click.
        if (activity.currentTab != 0 && activity.currentTab != 1) {
            return;
        }
        String directory;
        // Source 1 uses the W4b downloads path, 2 the Dual one, and any other value the standard
        // path.
        switch (activity.currentSource) {
            case 1:
                directory = StatusSaverActivity.getW4bStatusDownloadsPath(activity.getApplicationContext());
                break;
            case 2:
                directory = StatusSaverActivity.getDualStatusDownloadsPath(activity.getApplicationContext());
                break;
            default:
                directory = StatusSaverActivity.getStatusDownloadsPath(activity.getApplicationContext());
                break;
        }
        // Selection flags and paths are matched by index: flags [true, false, true] copy paths 0
        // and 2.
        ArrayList<Boolean> selection = new ArrayList<>((activity.currentTab == 0 ? activity.imageFragment : activity.videoFragment).getSelection());
        ArrayList<String> paths = activity.getFilePaths(activity.currentTab);
        for (int i = 0; i < selection.size(); i++) {
            if (selection.get(i)) {
                try {
                    File source = new File(paths.get(i));
                    // The file name is appended directly, so the downloads path must end with a
                    // separator.
                    File target = new File(directory.concat(source.getName()));
                    StatusSaverActivity.copyFile(source, target);
                    MediaScannerConnection.scanFile(activity, new String[]{target.getPath()}, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        activity.exitSelectionMode();
        // The Saved tab may not exist yet, so it is reloaded only when present.
        if (activity.savedFragment != null) {
            activity.savedFragment.reloadItems();
        }
        Toast.makeText(activity, activity.getString(R.string.image_saved), Toast.LENGTH_SHORT).show();
    }
}
