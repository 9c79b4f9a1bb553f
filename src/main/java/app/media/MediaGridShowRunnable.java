package app.media;

import android.view.View;

import messenger.social.productivity.notifire.toolkitFragment.SeeAllMediaFragment;

public final class MediaGridShowRunnable implements Runnable {
    public final SeeAllMediaFragment fragment;

    public MediaGridShowRunnable(SeeAllMediaFragment seeAllMediaFragment) {
        this.fragment = seeAllMediaFragment;
    }

    @Override
    public final void run() {
        // The grid must be shown before scheduleLayoutAnimation so that the item animation runs
        // on the next layout.
        fragment.recyclerView.setVisibility(View.VISIBLE);
        fragment.recyclerView.scheduleLayoutAnimation();
    }
}
