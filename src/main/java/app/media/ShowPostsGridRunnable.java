/*
 * Reveals the posts RecyclerView and schedules its layout animation for the next layout pass. It
 * touches views, so it must run on the UI thread.
 */
package app.media;

import android.view.View;

import messenger.social.productivity.notifire.toolkitFragment.InstaAllPostsFragment;

public final class ShowPostsGridRunnable implements Runnable {
    public final InstaAllPostsFragment fragment;

    @Override
    public final void run() {
        fragment.recyclerView.setVisibility(View.VISIBLE);

        fragment.recyclerView.scheduleLayoutAnimation();
    }

    public ShowPostsGridRunnable(InstaAllPostsFragment fragment) {
        this.fragment = fragment;
    }
}
