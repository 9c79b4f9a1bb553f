/*
 * Keeps SeeAllMediaFragment's empty-state text in step with its adapter's item count. Only
 * onChanged is overridden, so range notifications such as notifyItemInserted leave the visibility
 * as it was.
 */
package app.media;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import messenger.social.productivity.notifire.toolkitFragment.SeeAllMediaFragment;

public class SeeAllMediaEmptyObserver extends RecyclerView.AdapterDataObserver {

    public final SeeAllMediaFragment fragment;

    public SeeAllMediaEmptyObserver(SeeAllMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        // A null text view means the fragment's views aren't in place yet, so the count isn't read
        // then.
        if(fragment.emptyStateText !=null){
            // The empty text is shown only when the adapter holds no files.
            fragment.emptyStateText.setVisibility(fragment.adapter.getItemCount()==0? View.VISIBLE:View.GONE);
        }
    }
}
