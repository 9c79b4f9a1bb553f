/*
 * Observes the post-loading state for the new-post dialog. A complete state with posts replaces
 * the dialog's posts and checks every one of them. It then swaps the loading shimmer for the list
 * and puts the post count on the save button. Any other state shows a toast and closes the dialog.
 */
package app.dialog;

import android.view.View;
import android.widget.Toast;

import app.network.InstaPostState;
import messenger.social.productivity.notifire.R;

public final class SelectedPostsObserver implements androidx.lifecycle.Observer {

    public final InstaNewPostDialog fragment;

    public SelectedPostsObserver(InstaNewPostDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        final InstaPostState state = (InstaPostState) o;
        // Updates that arrive while the fragment is being removed or is detached are ignored
        // entirely.
        if (!fragment.isRemoving() && !fragment.isDetached()) {
            // An incomplete state and a complete one with no posts both take the error path.
            if (state.complete && state.posts.size() > 0) {
                if (!fragment.posts.isEmpty()) {
                    fragment.posts.clear();
                }
                // The flags are replaced along with the posts, so flag i stays post i's.
                fragment.checkedStates.clear();
                fragment.posts.addAll(state.posts);
                for (int i = 0; i < fragment.posts.size(); i++) {
                    fragment.checkedStates.add(true);
                }
                fragment.adapter.notifyDataSetChanged();
                fragment.recyclerView.setVisibility(View.VISIBLE);
                fragment.shimmerContainer.setVisibility(View.GONE);
                fragment.shimmerContainer.stopShimmer();
                fragment.subtitleText.setText(fragment.getString(R.string.select_and_save_posts));
                fragment.imagesFrame.setForeground(null);
                // For example, 4 posts give the save text followed by " (4)".
                String saveLabel = fragment.getString(R.string.save) + " (" + fragment.posts.size() + ")";
                fragment.saveButton.setText(saveLabel);
            } else {
                Toast.makeText(fragment.requireContext(), "Something went wrong, Please try again later", Toast.LENGTH_LONG).show();
                fragment.dismissDialog();
            }
        }
    }
}
