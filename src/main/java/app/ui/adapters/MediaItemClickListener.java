/*
 * Handles a tap on a media tile in the see-all grid, and acts in one of two ways depending on the
 * fragment's selectionMode flag. In selection mode it flips the tile's checkbox, stores the new
 * state in the fragment's selectionStates at the tile's adapter position, and updates the
 * select-all box. Otherwise it opens SavedMediaPreviewActivity with a shared-element transition
 * from the tile's thumbnail. The callbacks object must be a SeeAllMediaFragment, since both paths
 * cast to it.
 */
package app.ui.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import java.util.ArrayList;

import androidx.core.app.ActivityOptionsCompat;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.SavedMediaPreviewActivity;
import messenger.social.productivity.notifire.toolkitFragment.SeeAllMediaFragment;

final
public class MediaItemClickListener implements View.OnClickListener {
    public final StatusImageAdapter.ImageHolder holder;
    public final StatusImageAdapter.ImageCallback fragment;
    public MediaItemClickListener(StatusImageAdapter.ImageHolder holder, StatusImageAdapter.ImageCallback fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SeeAllMediaFragment seeAllFragment = (SeeAllMediaFragment) fragment;
        if (seeAllFragment.selectionMode) {
            CheckBox checkBox = holder.checkBox;
            checkBox.setChecked(!checkBox.isChecked());
            int position = holder.getAdapterPosition();
            boolean checked = holder.checkBox.isChecked();
            ArrayList<Boolean> states = seeAllFragment.selectionStates;
            // The write is skipped when the state list is missing or too short for the position,
            // or the host is gone, although the checkbox has already flipped.
            if (states != null && states.size() > position && seeAllFragment.host != null) {
                seeAllFragment.selectionStates.set(position, checked);
                // Select-all is checked only when no entry is false: states [true, true] check it,
                // and [true, false] clear it.
                seeAllFragment.selectAllCheckBox.setChecked(!seeAllFragment.selectionStates.contains(Boolean.FALSE));
            }
        } else {
            int position = holder.getAdapterPosition();
            ImageView thumbnail = holder.imageView;
            if (seeAllFragment.host != null) {
                // The same name is passed to makeSceneTransitionAnimation below, which ties the
                // thumbnail to the preview's shared element.
                thumbnail.setTransitionName("status_saver_transition");
                Intent intent = new Intent(seeAllFragment.requireActivity(), SavedMediaPreviewActivity.class);
                intent.putExtra("app_theme_style", StatusSectionsAdapter.previewThemeStyle(seeAllFragment.host.getThemeStyle()));
                intent.putExtra("status_selected_file", position);
                intent.putStringArrayListExtra("status_files_list", new ArrayList<>(seeAllFragment.host.getItems()));
                // When the section title is neither downloaded images nor downloaded videos, the
                // host's selected items are sent as saved files; for those two titles the full
                // item list is sent instead.
                intent.putStringArrayListExtra("status_saver_saved_files",
                        !seeAllFragment.host.getSeeAllTitle().equals(seeAllFragment.getString(R.string.downloaded_images))
                        && !seeAllFragment.host.getSeeAllTitle().equals(seeAllFragment.getString(R.string.downloaded_videos))
                        ? new ArrayList<>(seeAllFragment.host.getSelectedItems()) : new ArrayList<>(seeAllFragment.host.getItems()));
                intent.putExtra("status_saver_current_root", seeAllFragment.host.getFolderPath());
                intent.putExtra("status_saver_whatsapp_current", seeAllFragment.host.getSelectedTab());
                intent.putExtra("INTENT_EXTRA_STATUS_BAR_HEIGHT", seeAllFragment.host.getTopInset());
                // Started for a result with request code 1009, the same code StatusSectionsAdapter
                // uses for its own preview launch.
                seeAllFragment.startActivityForResult(intent, 1009,
                        ActivityOptionsCompat.makeSceneTransitionAnimation(seeAllFragment.requireActivity(), thumbnail, thumbnail.getTransitionName()).toBundle());
            }
        }
    }
}
