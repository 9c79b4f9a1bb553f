/*
 * Applies the select-all checkbox to the status saver page now showing: its checked state is
 * passed to that page's fragment to select or clear every item. Nothing happens while the view
 * pager is not yet set.
 */
package app.ui.actions;

import android.view.View;

import app.home.StatusSaverChildFragment;
import messenger.social.productivity.notifire.toolkitActivity.StatusSaverActivity;

public final class StatusSaverSelectAllClickListener implements View.OnClickListener {
    public final StatusSaverActivity activity;

    @Override
    public final void onClick(View view) {
        // The checkbox has already toggled when onClick runs, so isChecked gives the new state.
        boolean checked = activity.selectAllCheckBox.isChecked();
        if (activity.viewPager != null) {
            int currentItem = activity.viewPager.getCurrentItem();
            StatusSaverChildFragment fragment;
            // Page 0 maps to imageFragment, page 1 to videoFragment and page 2 to
            // savedFragment. Any other page, or a fragment not yet created, is a no-op.
            if (currentItem != 0) {
                if (currentItem != 1) {
                    if (currentItem != 2) {
                        return;
                    }
                    fragment = activity.savedFragment;
                    if (fragment == null) {
                        return;
                    }
                } else {
                    fragment = activity.videoFragment;
                    if (fragment == null) {
                        return;
                    }
                }
            } else {
                fragment = activity.imageFragment;
                if (fragment == null) {
                    return;
                }
            }
            fragment.setAllSelected(checked);
        }
    }

    public StatusSaverSelectAllClickListener(StatusSaverActivity statusSaverActivity) {
        this.activity = statusSaverActivity;
    }
}
