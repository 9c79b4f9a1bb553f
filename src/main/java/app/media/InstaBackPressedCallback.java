package app.media;

import androidx.activity.OnBackPressedCallback;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import messenger.social.productivity.notifire.toolkitFragment.InstaAllPostsFragment;

/**
 * Handles back on the posts grid.
 */
public class InstaBackPressedCallback extends OnBackPressedCallback {
    public final InstaAllPostsFragment fragment;

    @Override
    public void handleOnBackPressed() {
        FloatingActionButton floatingActionButton = fragment.backButton;

        // An expanded button means a selection is active; back clears it first
        if (floatingActionButton != null && floatingActionButton.isExpanded()) {
            fragment.clearSelection();
        } else {
            InstaAllPostsFragment.PostsHost postsHost = fragment.host;

            // Without a host, or while the fragment is being removed, the press is consumed and
            // nothing happens.
            if (postsHost != null && !fragment.isRemoving()) {
                // A disabled callback is skipped by the dispatcher, so later back presses go past
                // it.
                fragment.backPressCallback.setEnabled(false);

                postsHost.onCloseRequested();
            }
        }
    }

    public InstaBackPressedCallback(InstaAllPostsFragment fragment, boolean value) {
        super(value);
        this.fragment = fragment;
    }
}
