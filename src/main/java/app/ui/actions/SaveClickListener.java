package app.ui.actions;

import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.SavedMediaPreviewActivity;

/**
 * Copies the currently visible media into currentRoot and records it as saved.
 */
public final class SaveClickListener implements View.OnClickListener {
    public final SavedMediaPreviewActivity activity;

    @Override
    public final void onClick(View view) {
        // Mid-swipe no page is fully visible, so there is no file to save yet.
        if (activity.layoutManager.findFirstCompletelyVisibleItemPosition() == -1) return;
        // The fully visible page picks the index into fileList for the file being saved.
        File source = new File(activity.fileList.get(activity.layoutManager.findFirstCompletelyVisibleItemPosition()));
        File directory = new File(activity.currentRoot);
        boolean exists = directory.exists();
        // Goes on only if the directory already exists or mkdirs succeeds. Otherwise the click
        // does nothing.
        if (!exists ? directory.mkdirs() : exists) {
            // No separator is added, so currentRoot must end with "/". For example, "/x/Saved/"
            // plus "a.jpg" gives "/x/Saved/a.jpg".
            File target = new File(activity.currentRoot.concat(source.getName()));
            try {
                SavedMediaPreviewActivity.copyFile(source, target);
                MediaScannerConnection.scanFile(activity, new String[]{target.getPath()},
                        target.getAbsolutePath().endsWith(".jpg") ? new String[]{"image/jpeg"} : null, null);
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy is not recorded or reported as saved.
                return;
            }
            activity.deleteButton.setVisibility(View.VISIBLE);
            activity.saveButton.setVisibility(View.GONE);
            activity.savedFiles.add(target.getAbsolutePath());
            String savedPath = activity.savedFiles.get(activity.savedFiles.indexOf(target.getAbsolutePath()));
            // Stores the text after the last "/". For example, "/x/Saved/a.jpg" gives "a.jpg".
            activity.savedNames.add(savedPath.substring(activity.savedFiles.get(activity.savedFiles.indexOf(target.getAbsolutePath())).lastIndexOf("/") + 1));
            Toast.makeText(activity, activity.getString(R.string.image_saved), Toast.LENGTH_SHORT).show();
            activity.changed = true;
        }
    }

    public SaveClickListener(SavedMediaPreviewActivity savedMediaPreviewActivity) {
        this.activity = savedMediaPreviewActivity;
    }
}
