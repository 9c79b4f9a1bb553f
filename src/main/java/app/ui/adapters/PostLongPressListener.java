/*
 * Puts an InstaAllPostsFragment into selection mode when a post is long-pressed while it is not
 * already selecting. It enables the fragment's back-press callback and expands the back button,
 * then fills selectionStates with one flag per post in the view model and asks the adapter to
 * rebind each row. A long press during selection mode is not consumed.
 */
package app.ui.adapters;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import messenger.social.productivity.notifire.toolkitFragment.InstaAllPostsFragment;

final
public class PostLongPressListener implements View.OnLongClickListener {
    public final InstaPostAdapter.InstaPostViewHolder holder;
    public final InstaPostAdapter.InstaPostsCallbacks fragment;
    public PostLongPressListener(InstaPostAdapter.InstaPostViewHolder holder,
                                 InstaPostAdapter.InstaPostsCallbacks fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The callbacks object must be an InstaAllPostsFragment, or this cast fails.
        InstaAllPostsFragment postsFragment = (InstaAllPostsFragment) fragment;
        boolean selectionMode = postsFragment.selectionMode;
        boolean handled = false;
        if (!selectionMode) {
            int position = holder.getAdapterPosition();
            if (postsFragment.adapter != null && postsFragment.host != null) {
                androidx.activity.OnBackPressedCallback backPressedCallback = postsFragment.backPressCallback;
                // Switched on only if it is currently off; nothing here turns it off again.
                if (backPressedCallback != null && !backPressedCallback.isEnabled()) {
                    backPressedCallback.setEnabled(true);
                }
                postsFragment.selectionMode = true;
                FloatingActionButton fab = postsFragment.backButton;
                if (fab != null && !fab.isExpanded()) {
                    fab.setExpanded(true);
                }
                if (postsFragment.selectionStates == null) {
                    postsFragment.selectionStates = new ArrayList<>();
                }
                // Only the long-pressed post starts out selected
                for (int i = 0; i < postsFragment.viewModel.posts.size(); i++) {
                    postsFragment.selectionStates.add(i, Boolean.valueOf(i == position));
                    // Every row is rebound: with 5 posts and position 2, rows 0 to 4 each refresh
                    // and only row 2 holds true.
                    postsFragment.adapter.notifyItemChanged(i);
                }
            }
            // Returns true even when the adapter or host is null, so the long press is consumed
            // without entering selection mode in that case.
            handled = true;
        }
        return handled;
    }
}
