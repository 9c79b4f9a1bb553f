package app.media;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import messenger.social.productivity.notifire.toolkitFragment.SeeAllMediaFragment;

/**
 * Sets every item's selection flag to the select-all checkbox's current state.
 */
public final class MediaSelectAllClickListener implements View.OnClickListener {
    public final SeeAllMediaFragment fragment;

    public MediaSelectAllClickListener(SeeAllMediaFragment seeAllMediaFragment) {
        this.fragment = seeAllMediaFragment;
    }

    @Override
    public final void onClick(View view) {
        SeeAllMediaFragment seeAllMediaFragment = this.fragment;
        boolean isChecked = seeAllMediaFragment.selectAllCheckBox.isChecked();
        // Does nothing outside selection mode, or while the flag list or the adapter is null.
        if (seeAllMediaFragment.selectionMode) {
            ArrayList<Boolean> arrayList = seeAllMediaFragment.selectionStates;
            if (!(arrayList == null || seeAllMediaFragment.adapter == null)) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    Boolean bool = (Boolean) it.next();
                    ArrayList arrayList2 = seeAllMediaFragment.selectionStates;
                    arrayList2.set(arrayList2.indexOf(bool), Boolean.valueOf(isChecked));
                }
                seeAllMediaFragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
