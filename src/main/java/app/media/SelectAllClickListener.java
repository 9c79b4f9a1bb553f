/*
 * In selection mode, and only when both the flags and the adapter exist, sets every selection flag
 * to the select-all checkbox's state and redraws the grid.
 */
package app.media;

import android.view.View;

import java.util.ArrayList;

import messenger.social.productivity.notifire.toolkitFragment.InstaAllPostsFragment;

public final class SelectAllClickListener implements View.OnClickListener {
    public final InstaAllPostsFragment fragment;

    @Override
    public final void onClick(View view) {
        boolean isChecked = fragment.selectAllCheckBox.isChecked();
        if (fragment.selectionMode) {
            ArrayList<Boolean> list = fragment.selectionStates;
            if (list != null && fragment.adapter != null) {
                for (Boolean state : list) {
                    ArrayList<Boolean> states = fragment.selectionStates;
                    // indexOf finds the first entry equal to state, and the entries before it
                    // already hold isChecked, so each step sets the current entry. For example,
                    // [false, true] with isChecked true ends as [true, true].
                    states.set(states.indexOf(state), isChecked);
                }

                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    public SelectAllClickListener(InstaAllPostsFragment fragment) {
        this.fragment = fragment;
    }
}
