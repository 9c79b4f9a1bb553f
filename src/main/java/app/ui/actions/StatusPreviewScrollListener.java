/*
 * onScrolled stores the last horizontal delta in scrollDx. onScrollStateChanged acts only on the
 * idle state after a non-zero delta, and only when a single page is fully visible. The page's file
 * name, the text after the last slash of its fileList path, is looked up in the activity's
 * savedNames. savedHintOption and saveOption are changed only when not null, while the
 * deleteButton passed to the constructor is used without a check.
 */
package app.ui.actions;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import messenger.social.productivity.notifire.toolkitActivity.StatusPreviewActivity;

/**
 * After a swipe settles, restarts playback and shows either the saved label or the save
 * button, depending on whether the current file is among the saved names.
 */
public class StatusPreviewScrollListener extends RecyclerView.OnScrollListener {

    public final StatusPreviewActivity activity;
    public final LinearLayoutManager layoutManager;
    public final AppCompatTextView deleteButton;
    /**
     * Last dx passed to onScrolled; an idle state reached while this is zero is ignored.
     */
    public int scrollDx;


    public StatusPreviewScrollListener(StatusPreviewActivity activity, LinearLayoutManager layoutManager, AppCompatTextView deleteButton) {
        this.activity = activity;
        this.layoutManager = layoutManager;
        this.deleteButton = deleteButton;
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollDx != 0) {
            // Equal positions mean one page fills the view, but both are also -1 when none is
            // fully visible. playCurrentVideo still runs in that case because the -1 test comes
            // after it.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == layoutManager.findLastCompletelyVisibleItemPosition()) {
                activity.playCurrentVideo();
                if (layoutManager.findFirstCompletelyVisibleItemPosition() != -1) {

                    if (activity.savedNames.contains(activity.fileList.get(layoutManager.findFirstCompletelyVisibleItemPosition()).
                            substring(activity.fileList.get(layoutManager.findFirstCompletelyVisibleItemPosition()).lastIndexOf("/") + 1))) {
                        if (activity.savedHintOption != null)
                            activity.savedHintOption.setVisibility(View.VISIBLE);
                        if (activity.saveOption != null)
                            activity.saveOption.setVisibility(View.GONE);
                    } else {
                        if (activity.savedHintOption != null)
                            activity.savedHintOption.setVisibility(View.GONE);
                        if (activity.saveOption != null)
                            activity.saveOption.setVisibility(View.VISIBLE);
                        // deleteButton is hidden only in this branch; the saved branch leaves its
                        // visibility unchanged.
                        deleteButton.setVisibility(View.GONE);
                    }

                }
            }
        }
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        scrollDx = dx;
    }
}
