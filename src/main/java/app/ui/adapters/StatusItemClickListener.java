/*
 * Handles a tap on a status tile in a StatusSaverChildFragment grid. When hasFiles() is true, the
 * tap toggles the tile's checkbox and records the result in the fragment's selection list.
 * Otherwise it sets the thumbnail's transition name and reports the tap to the fragment's
 * listener, along with the fragment's mediaType and the thumbnail view.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;

import app.home.StatusSaverChildFragment;

final public
class StatusItemClickListener implements View.OnClickListener {
    public final StatusSaverAdapter.StatusItemViewHolder holder;
    public final StatusSaverAdapter.SelectionListener fragment;

    public StatusItemClickListener(StatusSaverAdapter.StatusItemViewHolder holder,
                                   StatusSaverAdapter.SelectionListener fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    final public void onClick(View v) {
        StatusSaverChildFragment childFragment = (StatusSaverChildFragment) fragment;
        if (childFragment.hasFiles()) {
            CheckBox checkBox = holder.checkBox;
            checkBox.setChecked(!checkBox.isChecked());
            int position = holder.getAdapterPosition();
            boolean checked = holder.checkBox.isChecked();
            ArrayList<Boolean> states = childFragment.selection;
            // The guard also rejects a negative position, such as RecyclerView.NO_POSITION during
            // a layout change.
            if (states != null && position >= 0 && states.size() > position && childFragment.listener != null) {
                childFragment.selection.set(position, checked);
                // Passes true only when every entry is true: [true, true, true] gives true, and
                // [true, false] gives false.
                childFragment.listener.setSelectionMode(!childFragment.selection.contains(Boolean.FALSE));
            }
        } else {
            int position = holder.getAdapterPosition();
            AppCompatImageView thumbnail = holder.thumbnail;
            if (childFragment.listener != null) {
                thumbnail.setTransitionName("status_saver_transition");
                childFragment.listener.onItemClicked(position, childFragment.mediaType, thumbnail);
            }
        }
    }
}
