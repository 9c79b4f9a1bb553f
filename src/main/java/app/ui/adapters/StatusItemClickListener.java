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
        if (childFragment.isSelectionMode()) {
            CheckBox checkBox = holder.checkBox;
            // Flipping the checkbox fires VisibilityCheckListener, so the tint updates even when
            // selectionStates does not.
            checkBox.setChecked(!checkBox.isChecked());
            int position = holder.k();
            boolean checked = holder.checkBox.isChecked();
            ArrayList<Boolean> states = childFragment.selectionStates;
            if (states != null && states.size() > position && childFragment.host != null) {
                childFragment.selectionStates.set(position, checked);
                // Select-all is set only when no entry is FALSE.
                childFragment.host.setSelectAllChecked(!childFragment.selectionStates.contains(Boolean.FALSE));
            }
        } else {
            int position = holder.k();
            AppCompatImageView thumbnail = holder.thumbnail;
            // Without a host the click does nothing; otherwise host opens the preview for this
            // mediaType.
            if (childFragment.host != null) {
                thumbnail.setTransitionName("status_saver_transition");
                childFragment.host.openMediaPreview(position, childFragment.mediaType, thumbnail);
            }
        }
    }
}
