/*
 * Scroll listener for a post's media pager that resumes a video once a swipe comes to rest.
 * onScrolled keeps the last horizontal delta in scrollDx. onScrollStateChanged acts only when the
 * list goes idle after a non-zero delta and a single page is fully visible. It also requires that
 * page's entry in the post's video URL list to differ from the text "null".
 */
package app.ui.actions;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.PostMediaAdapter;

import java.util.Objects;

import messenger.social.productivity.notifire.toolkitActivity.InstaPostPreviewActivity;

public class InstaPostScrollListener extends RecyclerView.OnScrollListener {

    public final InstaPostPreviewActivity activity;
    public final LinearLayoutManager layoutManager;
    /**
     * Last dx seen; zero means the most recent scroll step moved nothing sideways, so an idle
     * state that follows it is ignored.
     */
    public int scrollDx;


    public InstaPostScrollListener(InstaPostPreviewActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollDx != 0) {
            // Act only once a single page is fully visible
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == layoutManager.findLastCompletelyVisibleItemPosition()) {
                // Both positions are -1 when no item is fully in view, a case the equality test
                // above lets through.
                if (layoutManager.findFirstCompletelyVisibleItemPosition() != -1) {

                    // The settled page holds a video
                    if (!activity.post.getVideoUrl().get(layoutManager.findFirstCompletelyVisibleItemPosition()).equals("null")) {
                        if (((LinearLayoutManager) Objects.requireNonNull(activity.recyclerView.getLayoutManager())).findFirstCompletelyVisibleItemPosition() != -1
                                && !activity.post.getVideoUrl().get(((LinearLayoutManager) Objects.requireNonNull(activity.recyclerView.getLayoutManager())).findFirstCompletelyVisibleItemPosition()).equals("null")) {
                            // The first attached child's tag is expected to hold its
                            // VideoViewHolder; a missing child or tag skips playback.
                            View currentView = activity.recyclerView.getChildAt(0);
                            if (currentView != null) {
                                PostMediaAdapter.VideoViewHolder holder = (PostMediaAdapter.VideoViewHolder) currentView.getTag();
                                if (holder != null)
                                    holder.resumePlayback();
                            }
                        }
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
