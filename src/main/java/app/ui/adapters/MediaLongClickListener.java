/*
 * Starts multi-select mode on a long press of a media tile. It enables the fragment's back-press
 * callback, expands the back button and marks only the pressed item as selected. It then asks the
 * adapter to rebind every item, which makes MediaImageTarget show the checkboxes.
 */
package app.ui.adapters;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import messenger.social.productivity.notifire.toolkitFragment.SeeAllMediaFragment;

public final class MediaLongClickListener implements View.OnLongClickListener {
    public final StatusImageAdapter.ImageHolder holder;
    public final StatusImageAdapter.ImageCallback callback;

    @Override
    public final boolean onLongClick(View view) {
        SeeAllMediaFragment fragment = (SeeAllMediaFragment) callback;
        boolean isActionMode = fragment.selectionMode;
        boolean handled = false;
        // While selection mode is already on, nothing changes and the press is left unconsumed.
        if (!isActionMode) {
            int position = holder.getAdapterPosition();
            // If the adapter or host is missing nothing is set up, yet the press is still reported
            // as handled.
            if (fragment.adapter != null && fragment.host != null) {
                androidx.activity.OnBackPressedCallback onBackPressedCallback = fragment.backPressCallback;
                if (onBackPressedCallback != null && !onBackPressedCallback.isEnabled()) {
                    onBackPressedCallback.setEnabled(true);
                }
                // Set before the rebinds below, because each rebind reads this flag to decide
                // whether checkboxes show.
                fragment.selectionMode = true;
                FloatingActionButton floatingActionButton = fragment.backButton;
                if (floatingActionButton != null && !floatingActionButton.isExpanded()) {
                    floatingActionButton.setExpanded(true);
                }
                if (fragment.selectionStates == null) {
                    fragment.selectionStates = new ArrayList<>();
                }
                // only the long-pressed item starts out selected
                for (int index = 0; index < fragment.host.getItems().size(); index++) {
                    // add(index, value) inserts, so any entries already in the list shift up
                    // rather than being replaced.
                    fragment.selectionStates.add(index, index == position);
                    fragment.adapter.notifyItemChanged(index);
                }
            }
            handled = true;
        }
        return handled;
    }

    public MediaLongClickListener(StatusImageAdapter.ImageHolder holder, StatusImageAdapter.ImageCallback callback) {
        this.holder = holder;
        this.callback = callback;
    }
}
