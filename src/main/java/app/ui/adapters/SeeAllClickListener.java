/*
 * Opens a section's full tab when its see-all label is tapped. It passes the section row's adapter
 * position, read at click time, to the StatusSaverFragment's showCurrentTab.
 */
package app.ui.adapters;

import android.view.View;

import messenger.social.productivity.notifire.toolkitFragment.StatusSaverFragment;

final public
class SeeAllClickListener implements View.OnClickListener {
    public final StatusSectionsAdapter.SectionViewHolder holder;
    public final StatusSectionsAdapter.SectionCallbacks fragment;

    public SeeAllClickListener(StatusSectionsAdapter.SectionViewHolder holder, StatusSectionsAdapter.SectionCallbacks fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    final public void onClick(View v) {
        ((StatusSaverFragment) fragment).showCurrentTab(holder.getAdapterPosition());
    }
}
