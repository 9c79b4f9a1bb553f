/*
 * Ends media selection by calling fragment.clearSelection, the same call the delete, save and
 * share listeners make after they act.
 */
package app.media;

import android.view.View;

import messenger.social.productivity.notifire.toolkitFragment.SeeAllMediaFragment;

public final class MediaDoneClickListener implements View.OnClickListener {
    public final SeeAllMediaFragment fragment;

    public MediaDoneClickListener(SeeAllMediaFragment seeAllMediaFragment) {
        this.fragment = seeAllMediaFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.clearSelection();
    }
}
