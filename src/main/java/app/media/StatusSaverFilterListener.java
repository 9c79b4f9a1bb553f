/*
 * Turns a radio choice into viewModel.filterType: radio1 gives 0, radio2 gives 1 and radio3 gives
 * 2. It then reloads saved media and new statuses with that filter and refreshes the image, video
 * and today adapters.
 */
package app.media;

import android.widget.RadioGroup;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitFragment.StatusSaverFragment;

public final class StatusSaverFilterListener implements RadioGroup.OnCheckedChangeListener {
    public final StatusSaverFragment fragment;

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {

        // An id outside the three radios keeps the previous filterType but still reloads and
        // refreshes.
        if (checkedId == R.id.statusSaverFragment_radio1) {
            fragment.viewModel.filterType = 0;
        } else if (checkedId == R.id.statusSaverFragment_radio2) {
            fragment.viewModel.filterType = 1;
        } else if (checkedId == R.id.statusSaverFragment_radio3) {
            fragment.viewModel.filterType = 2;
        }

        fragment.loadMedia(fragment.viewModel.filterType);

        fragment.loadNewStatuses(fragment.viewModel.filterType);

        fragment.adapter.imageAdapter.notifyDataSetChanged();
        fragment.adapter.videoAdapter.notifyDataSetChanged();
        fragment.adapter.todayAdapter.notifyDataSetChanged();
    }

    public StatusSaverFilterListener(StatusSaverFragment fragment) {
        this.fragment = fragment;
    }
}
