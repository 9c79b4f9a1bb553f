/*
 * Forwards a click to the compass fragment's host through onCloseRequested. host is read at click
 * time and is not null-checked, so it must be set by then.
 */
package app.media;

import android.view.View;

import messenger.social.productivity.notifire.toolkitFragment.CompassFragment;

public final class CompassBackClickListener implements View.OnClickListener {
    public final CompassFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.host.onCloseRequested();
    }

    public CompassBackClickListener(CompassFragment fragment) {
        this.fragment = fragment;
    }
}
