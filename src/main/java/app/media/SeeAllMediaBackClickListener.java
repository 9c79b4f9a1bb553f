/*
 * Closes the media screen by handing the request to host.onCloseRequested, the same call the save
 * listener makes when its folder cannot be resolved.
 */
package app.media;

import android.view.View;

import messenger.social.productivity.notifire.toolkitFragment.SeeAllMediaFragment;

public final class SeeAllMediaBackClickListener implements View.OnClickListener {
    public final SeeAllMediaFragment fragment;

    public SeeAllMediaBackClickListener(SeeAllMediaFragment seeAllMediaFragment) {
        this.fragment = seeAllMediaFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.host.onCloseRequested();
    }
}
