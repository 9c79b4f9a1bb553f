package app.media;

import messenger.social.productivity.notifire.toolkitFragment.SeeAllMediaFragment;

public final class MediaGridShowRunnable implements Runnable {
    public final SeeAllMediaFragment fragment;

    public MediaGridShowRunnable(SeeAllMediaFragment seeAllMediaFragment) {
        this.fragment = seeAllMediaFragment;
    }

    @Override
    public final void run() {
        SeeAllMediaFragment seeAllMediaFragment = this.fragment;
        // 0 is View.VISIBLE. The grid must be shown before scheduleLayoutAnimation so that the
        // item animation runs on the next layout.
        seeAllMediaFragment.recyclerView.setVisibility(0);
        seeAllMediaFragment.recyclerView.scheduleLayoutAnimation();
    }
}
