/*
 * Deletes the saved copy of the status shown in the preview, but only while the activity's fab is
 * expanded. It finds the page's file name in savedNames and uses that index in the parallel
 * savedFiles list to delete the file and drop both entries. Depending on filesUnchanged, it then
 * either removes the page from the pager and moves to a neighbour, or just swaps the delete button
 * for the save option.
 */
package app.ui.actions;

import android.media.MediaScannerConnection;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.adapters.StatusPreviewAdapter;

import java.io.File;

import messenger.social.productivity.notifire.toolkitActivity.StatusPreviewActivity;

public final class StatusDeleteClickListener implements View.OnClickListener {
    public final StatusPreviewActivity activity;
    public final LinearLayoutManager layoutManager;
    public final StatusPreviewAdapter adapter;
    public final AppCompatTextView deleteButton;

    public StatusDeleteClickListener(StatusPreviewActivity activity, LinearLayoutManager layoutManager, StatusPreviewAdapter adapter, AppCompatTextView deleteButton) {
        this.activity = activity;
        this.layoutManager = layoutManager;
        this.adapter = adapter;
        this.deleteButton = deleteButton;
    }

    @Override
    public final void onClick(View view) {
        if (activity.fab.isExpanded()) {
            // Between pages no position is fully visible, so there is no file to delete yet.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == -1) return;
            // savedNames and savedFiles share indices, so one index found by name addresses both
            // lists; the name is the text after the last slash of the fileList path.
            int savedIndex = activity.savedNames.indexOf(activity.fileList.get(layoutManager.findFirstCompletelyVisibleItemPosition()).
                    substring(activity.fileList.get(layoutManager.findFirstCompletelyVisibleItemPosition()).lastIndexOf("/") + 1));
            File file = new File(activity.savedFiles.get(savedIndex));
            try {
                // If delete returns false nothing else changes; exceptions thrown inside the try
                // are printed and swallowed.
                if (file.delete()) {
                    activity.savedFiles.remove(savedIndex);
                    activity.savedNames.remove(savedIndex);
                    activity.changed = true;
                    // Asks the media scanner to rescan the removed path so media listings drop it.
                    MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, null, null);
                    // In this branch savedIndex also serves as the fileList and adapter position,
                    // so those lists must share the order of savedFiles.
                    if (activity.filesUnchanged) {
                        // When savedIndex equals adapter.getItemCount() - 1, the view scrolls back one window
                        // width; otherwise it scrolls forward. Either way a neighbouring page is
                        // shown.
                        if (savedIndex == adapter.getItemCount() - 1)
                            activity.viewPager.smoothScrollBy(-activity.getWindow().getAttributes().width, 0,
                                    new AccelerateDecelerateInterpolator(), 200);
                        else
                            activity.viewPager.smoothScrollBy(activity.getWindow().getAttributes().width, 0,
                                    new AccelerateDecelerateInterpolator(), 200);

                        deleteButton.setVisibility(View.GONE);
                        activity.savedHintOption.setVisibility(View.VISIBLE);
                        activity.handler.postDelayed(activity.runnable, 250);
                        activity.fileList.remove(savedIndex);
                        adapter.notifyItemRemoved(savedIndex);
                        // When the last saved file is gone, the preview closes through
                        // onBackPressed.
                        if (activity.savedFiles.size() == 0)
                            activity.onBackPressed();
                    } else {
                        deleteButton.setVisibility(View.GONE);
                        activity.saveOption.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
