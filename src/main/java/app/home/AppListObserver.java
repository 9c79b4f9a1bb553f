/*
 * Refills the home fragment's shared item list from each LiveData emission of ParcelableItem
 * lists, attaching every app's launcher icon before the tile adapter redraws. The list is changed
 * in place, not replaced, because LayoutSetupRunnable gives this same fragment.items object to
 * MessengerTileAdapter.
 */
package app.home;

import android.content.pm.PackageManager;

import androidx.lifecycle.Observer;

import java.util.List;

import app.model.ParcelableItem;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.uiFragment.HomeFragment;

/**
 * Observer for the app list LiveData.
 * Updates the RecyclerView adapter when the list changes.
 */
public final class AppListObserver implements Observer {
    public final HomeFragment fragment;

    public AppListObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        List<ParcelableItem> list = (List<ParcelableItem>) obj;
        // A null emission returns before the clear, so the tiles already shown stay.
        if (list == null) return;

        fragment.items.clear();
        for (ParcelableItem appDetailsModel : list) {
            try {
                appDetailsModel.icon =
                        fragment.requireActivity().getPackageManager().getApplicationInfo(
                                appDetailsModel.packageName, 0
                        ).loadIcon(fragment.requireActivity().getPackageManager());
            } catch (PackageManager.NameNotFoundException e) {
                // A package that is no longer installed throws NameNotFoundException. Its item is
                // kept with the fixed fallback drawable instead of being dropped.
                appDetailsModel.icon = fragment.getResources().getDrawable(R.drawable.ic_messenger_, null);
            }
            fragment.items.add(fragment.items.size(), appDetailsModel);
        }
        // The adapter is null until LayoutSetupRunnable runs. The list still fills here, so the
        // adapter built later starts with it.
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
