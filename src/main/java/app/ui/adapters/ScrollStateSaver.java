/*
 * Saves a section's scroll position when its horizontal list stops scrolling. It stores the layout
 * manager state in the StatusSaverFragment's scrollStates bundle under that section's key.
 * bindSection in StatusSectionsAdapter later reads this back through getSavedScrollState to
 * restore the position.
 */
package app.ui.adapters;

import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import messenger.social.productivity.notifire.toolkitFragment.StatusSaverFragment;

public class ScrollStateSaver extends RecyclerView.OnScrollListener {
    public final StatusSectionsAdapter.SectionViewHolder holder;

    public ScrollStateSaver(StatusSectionsAdapter.SectionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the idle state triggers a save, so there is one save per finished drag or fling
        // rather than one per frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getLayoutManager() != null) {
            StatusSectionsAdapter.SectionCallbacks listener = holder.listener;
            int section = holder.getAdapterPosition();
            Parcelable scrollState = recyclerView.getLayoutManager().onSaveInstanceState();
            StatusSaverFragment fragment = (StatusSaverFragment) listener;
            // Saved scroll states are keyed by section
            List<String> keys = StatusSaverFragment.sectionKeys;
            // Sections whose key entry is null are never saved.
            if (keys.get(section) != null) {
                fragment.scrollStates.putParcelable(keys.get(section), scrollState);
            }
        }
    }
}
