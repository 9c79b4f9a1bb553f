package app.ui.actions;

import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.File;
import java.io.IOException;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.StatusPreviewActivity;

/**
 * Copies the status on the visible page into currentRoot and records it as saved.
 */
public final class SaveImageClickListener implements View.OnClickListener {
    public final StatusPreviewActivity activity;
    public final LinearLayoutManager layoutManager;

    public SaveImageClickListener(StatusPreviewActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onClick(View view) {
        // No page is fully visible while a swipe is under way, so there is no file to act on yet.
        if (layoutManager.findFirstCompletelyVisibleItemPosition() == -1) return;
        File source = new File(activity.fileList.get(layoutManager.findFirstCompletelyVisibleItemPosition()));
        File directory = new File(activity.currentRoot);
        boolean exists = directory.exists();
        // Goes on only if the directory already exists or mkdirs succeeds.
        if (!exists ? directory.mkdirs() : exists) {
            // currentRoot ends with "/", so the name is appended as it is.
            File target = new File(activity.currentRoot.concat(source.getName()));
            try {
                StatusPreviewActivity.copyFile(source, target);
                MediaScannerConnection.scanFile(activity, new String[]{target.getPath()},
                        target.getAbsolutePath().endsWith(".jpg") ? new String[]{"image/jpeg"} : null, null);
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy is not recorded or reported as saved.
                return;
            }
            activity.savedHintOption.setVisibility(View.VISIBLE);
            activity.saveOption.setVisibility(View.GONE);
            activity.savedFiles.add(target.getAbsolutePath());
            activity.savedNames.add(target.getName());
            Toast.makeText(activity, activity.getString(R.string.image_saved), Toast.LENGTH_SHORT).show();
            activity.changed = true;
        }
    }
}
