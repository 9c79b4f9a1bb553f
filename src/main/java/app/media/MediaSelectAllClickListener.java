/*
 * Sets every selection flag to match the select-all checkbox, but only in selection mode and only
 * when both the flag list and the adapter exist, then redraws the grid.
 */
package app.media;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import messenger.social.productivity.notifire.toolkitFragment.SeeAllMediaFragment;

public final class MediaSelectAllClickListener implements View.OnClickListener {
    public final SeeAllMediaFragment fragment;

    public MediaSelectAllClickListener(SeeAllMediaFragment seeAllMediaFragment) {
        this.fragment = seeAllMediaFragment;
    }

    @Override
    public final void onClick(View view) {
        boolean isChecked = fragment.selectAllCheckBox.isChecked();
        if (fragment.selectionMode) {
            ArrayList<Boolean> list = fragment.selectionStates;
            if (!(list == null || fragment.adapter == null)) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Boolean state = (Boolean) it.next();
                    ArrayList states = fragment.selectionStates;
                    // set() replaces an element without changing the list size, so the iterator
                    // stays valid. indexOf finds the first equal Boolean. For example, [true,
                    // false] with the box unchecked: the first pass sets index 0, and the second
                    // finds false at index 0.
                    states.set(states.indexOf(state), Boolean.valueOf(isChecked));
                }
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
