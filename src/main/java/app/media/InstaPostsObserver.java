/*
 * Copies each emission of the posts list into viewModel.posts, the list that the delete and
 * download handlers index into. It also switches between the grid and the empty-state text. A null
 * or empty emission counts as empty. In every case the adapter gets a full refresh at the end.
 */
package app.media;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import messenger.social.productivity.notifire.toolkitFragment.InstaAllPostsFragment;

public final class InstaPostsObserver implements Observer {
    public final InstaAllPostsFragment fragment;

    @Override
    public final void onChanged(Object value) {
        List posts = (List) value;
        // The list is cleared before the check, so a null or empty emission leaves no stale posts
        // behind.
        fragment.viewModel.posts.clear();
        if (posts != null && !posts.isEmpty()) {
            fragment.viewModel.posts.addAll(posts);

            TextView emptyStateText = fragment.emptyStateText;
            if (emptyStateText != null) {
                emptyStateText.setVisibility(View.GONE);
            }

            ViewGroup recyclerView = fragment.recyclerView;
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            ViewGroup recyclerView = fragment.recyclerView;
            if (recyclerView != null) {
                recyclerView.setVisibility(View.INVISIBLE);
            }

            TextView emptyStateText = fragment.emptyStateText;
            if (emptyStateText != null) {
                emptyStateText.setVisibility(View.VISIBLE);
            }
        }

        // notifyDataSetChanged runs on both branches because the backing list was replaced either
        // way.
        RecyclerView.Adapter postsAdapter = fragment.adapter;
        if (postsAdapter != null) {
            postsAdapter.notifyDataSetChanged();
        }
    }

    public InstaPostsObserver(InstaAllPostsFragment fragment) {
        this.fragment = fragment;
    }
}
