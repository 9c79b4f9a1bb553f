/*
 * Deletes the file on the fully visible preview page and brings the screen's lists and views into
 * line. It finds the file's slot in savedNames by the last segment of the page's path, then
 * deletes the file at that slot of savedFiles. It removes that slot from both lists, marks the
 * activity changed and asks the media scanner to rescan the path. Then, depending on
 * filesUnchanged, it either scrolls to a neighbouring page and removes this one, or swaps the
 * prompt for the save button.
 */
package app.ui.actions;

import android.media.MediaScannerConnection;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.io.File;

import messenger.social.productivity.notifire.toolkitActivity.SavedMediaPreviewActivity;

/**
 * Deletes the currently previewed saved file on [SavedMediaPreviewActivity].
 * Also, updates the user interface and files collection accordingly after file deletion.
 */
public final class SavedMediaDeleteListener implements View.OnClickListener {
    private final SavedMediaPreviewActivity activity;

    public SavedMediaDeleteListener(SavedMediaPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // No page is fully visible while a swipe is under way, so there is no file to act on yet.
        if (activity.layoutManager.findFirstCompletelyVisibleItemPosition() == -1) return;

        // The name after the last slash, such as "a.jpg" from "/x/y/a.jpg", is looked up in
        // savedNames, and its index is reused for savedFiles, fileList and the adapter, so all
        // must hold matching entries at the same positions.
        int fNamePos = activity.savedNames.indexOf(
                activity.fileList.get(activity.layoutManager.findFirstCompletelyVisibleItemPosition())
                        .substring(
                                activity.fileList.get(activity.layoutManager.findFirstCompletelyVisibleItemPosition()).lastIndexOf("/") + 1
                        )
        );
        final File currentFile = new File(activity.savedFiles.get(fNamePos));
        try {
            // Nothing in the lists or views changes when delete returns false.
            if (currentFile.delete()) {
                activity.savedFiles.remove(fNamePos);
                activity.savedNames.remove(fNamePos);
                activity.changed = true;
                MediaScannerConnection.scanFile(
                        activity,
                        new String[]{currentFile.getPath()},
                        null,
                        null);
                if (activity.filesUnchanged) {
                    int i;
                    // When the deleted page is the last one the pager scrolls one window width
                    // back (-1); otherwise it scrolls one width forward (1).
                    if (fNamePos == activity.adapter.getItemCount() - 1) {
                        i = -1;
                    } else {
                        i = 1;
                    }

                    activity.viewPager.smoothScrollBy(
                            (activity.getWindow().getAttributes().width * i),
                            0,
                            new AccelerateDecelerateInterpolator(),
                            200);
                    activity.deletePromptButton.setVisibility(View.GONE);
                    activity.deleteButton.setVisibility(View.VISIBLE);
                    // The activity's runnable is queued for 250 ms, just after the 200 ms scroll,
                    // and the page is removed from fileList and the adapter only after the scroll
                    // has started.
                    activity.handler.postDelayed(activity.runnable, 250);
                    activity.fileList.remove(fNamePos);
                    activity.adapter.notifyItemRemoved(fNamePos);
                    // Once no saved files remain, the activity goes back.
                    if (activity.savedFiles.size() == 0) {
                        activity.onBackPressed();
                    }
                } else {
                    activity.deletePromptButton.setVisibility(View.GONE);
                    activity.saveButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
