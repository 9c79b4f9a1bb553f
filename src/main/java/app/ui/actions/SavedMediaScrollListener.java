/*
 * After a swipe through saved media settles, restarts playback and updates the action buttons for
 * the page in view. scrollDx holds the last horizontal delta from onScrolled, so an idle state
 * with no sideways movement is ignored. The page's file name is the text after the last slash of
 * its fileList path, checked against the activity's savedNames.
 */
package app.ui.actions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import messenger.social.productivity.notifire.toolkitActivity.SavedMediaPreviewActivity;

public class SavedMediaScrollListener extends RecyclerView.OnScrollListener {

    public final SavedMediaPreviewActivity activity;
    public int scrollDx;


    public SavedMediaScrollListener(SavedMediaPreviewActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollDx != 0) {
            // Act only once a single page is fully visible
            if (activity.layoutManager.findFirstCompletelyVisibleItemPosition() == activity.layoutManager.findLastCompletelyVisibleItemPosition()) {

                // Called before the -1 check, so it also runs when the equality holds because no
                // page is fully visible.
                activity.playCurrentVideo();

                if (activity.layoutManager.findFirstCompletelyVisibleItemPosition() != -1) {

                    // For "/a/b/clip.mp4" the name is "clip.mp4". A saved name shows delete and
                    // hides save, and an unsaved one does the reverse. Each button is touched only
                    // if it exists.
                    if (activity.savedNames.contains(activity.fileList.get(activity.layoutManager.findFirstCompletelyVisibleItemPosition()).
                            substring(activity.fileList.get(activity.layoutManager.findFirstCompletelyVisibleItemPosition()).lastIndexOf("/") + 1))) {
                        if (activity.deleteButton != null)
                            activity.deleteButton.setVisibility(View.VISIBLE);
                        if (activity.saveButton != null)
                            activity.saveButton.setVisibility(View.GONE);
                    } else {
                        if (activity.deleteButton != null)
                            activity.deleteButton.setVisibility(View.GONE);
                        if (activity.saveButton != null)
                            activity.saveButton.setVisibility(View.VISIBLE);
                    }

                    if (activity.deletePromptButton != null)
                        activity.deletePromptButton.setVisibility(View.GONE);

                }
            }
        }
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        scrollDx = dx;
    }
}
