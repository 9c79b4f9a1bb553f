package app.ui.adapters;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import messenger.social.productivity.notifire.toolkitActivity.InstaPostPreviewActivity;
import messenger.social.productivity.notifire.toolkitFragment.InstaAllPostsFragment;

/**
 * Click on a post row: in selection mode it toggles the row's selection, otherwise it opens the
 * post preview.
 */
public final class PostItemClickListener implements View.OnClickListener {

    public final InstaPostAdapter.InstaPostViewHolder holder;
    public final InstaPostAdapter.InstaPostsCallbacks fragment;

    public PostItemClickListener(InstaPostAdapter.InstaPostViewHolder holder,
                                 InstaPostAdapter.InstaPostsCallbacks fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The callback must be an InstaAllPostsFragment, or this cast throws ClassCastException.
        InstaAllPostsFragment instaAllPostsCallback = (InstaAllPostsFragment) this.fragment;

        // if selection mode, then select the viewholder
        if (instaAllPostsCallback.selectionMode) {

            // flip the check box if in selection mode
            holder.checkBox.setChecked(!holder.checkBox.isChecked());

            // The check box is flipped before its state is read, so the stored value is the new
            // state.
            int position = holder.getAdapterPosition();
            boolean check = holder.checkBox.isChecked();
            ArrayList<Boolean> selection = instaAllPostsCallback.selectionStates;
            // Check if position is valid and the host activity is set
            if (selection != null && selection.size() > position
                    && instaAllPostsCallback.host != null) {
                instaAllPostsCallback.selectionStates.set(position, check);
                // The select-all box is checked only if no item is left unselected
                instaAllPostsCallback.selectAllCheckBox.setChecked(
                        !instaAllPostsCallback.selectionStates.contains(Boolean.FALSE));
            }
        }
        // if not in selection mode, then open the item in gallery viewer
        else {

            // The value from getAdapterPosition() indexes viewModel.posts directly, and this branch does no bounds
            // check.
            int position = holder.getAdapterPosition();
            Intent intent = new Intent(instaAllPostsCallback.requireContext(),
                    InstaPostPreviewActivity.class);
            // The theme style is passed along so the preview can use the same theme as the host.
            intent.putExtra("CURRENT_POST_INSTA",
                    instaAllPostsCallback.viewModel.posts.get(position));
            intent.putExtra("app_theme_style",
                    instaAllPostsCallback.host.getThemeStyle());
            // 1013 is the request code of the post preview
            instaAllPostsCallback.startActivityForResult(intent, 1013, null);

        }
    }
}
