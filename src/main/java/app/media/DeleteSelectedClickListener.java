/*
 * Maps selection flags to post ids by position: index j in selectionStates stands for post j in
 * viewModel.posts, so the two lists must stay aligned. For example, flags [true, false, true] send
 * the ids of posts 0 and 2.
 */
package app.media;

import android.view.View;

import java.util.ArrayList;

import messenger.social.productivity.notifire.toolkitFragment.InstaAllPostsFragment;

/**
 * Deletes the selected posts (deletePosts hands their ids on), then clears the selection. It does nothing outside
 * selection mode.
 */
public final class DeleteSelectedClickListener implements View.OnClickListener {
    public final InstaAllPostsFragment fragment;

    @Override
    public final void onClick(View view) {
        if (fragment.selectionMode) {
            // The loop runs over a copy, so changes to selectionStates during it don't affect
            // which posts are picked.
            ArrayList<Boolean> copy = new ArrayList<>(fragment.selectionStates);

            ArrayList<String> postIds = new ArrayList<>();

            for (int j = 0; j < copy.size(); j++) {
                if (copy.get(j)) {
                    postIds.add(fragment.viewModel.posts.get(j).getPostId());
                }
            }

            fragment.viewModel.deletePosts(postIds);

            fragment.clearSelection();
        }
    }

    public DeleteSelectedClickListener(InstaAllPostsFragment fragment) {
        this.fragment = fragment;
    }
}
