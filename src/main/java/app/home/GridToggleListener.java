/*
 * Switches the home tile list between a one-column list and a four-span grid on each tap of the
 * layout button. The choice is stored through the host's home grid columns setting, which
 * LayoutSetupRunnable reads the next time it sets up the layout. Grid mode pairs a
 * GridSpanSizeLookup with the fragment's spacing decoration, and list mode removes that decoration
 * again. After either switch the adapter rebinds and the bottom sheet's peek height is worked out
 * again.
 */
package app.home;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.timer.GridSpacingItemDecoration;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.uiFragment.HomeFragment;

/**
 * Click listener for the grid layout toggle button.
 * Switches between grid and list layouts, updates the icon and layout manager.
 */
public final class GridToggleListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final AppCompatImageView toggleIcon;

    public GridToggleListener(HomeFragment fragment, AppCompatImageView toggleIcon) {
        this.fragment = fragment;
        this.toggleIcon = toggleIcon;
    }

    @Override
    public final void onClick(View v) {
        // Nothing happens until LayoutSetupRunnable has assigned the RecyclerView and the adapter.
        if (fragment.recyclerView == null || fragment.adapter == null) return;

        // Only the stored value 1 means list mode. Any other value, including the 2 written below,
        // counts as grid, and the grid always has 4 spans.
        if (fragment.host.getHomeGridColumns() == 1) {
            // Switch to grid layout
            fragment.host.setHomeGridColumns(2);
            toggleIcon.setImageResource(R.drawable.ic_tile_layout_btn);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(fragment.recyclerView.getContext(), 4);
            gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(fragment));
            // The decoration is built once and kept on the fragment, so repeated toggles reuse one
            // instance and the list branch removes exactly that one.
            if (fragment.gridDecoration == null) {
                fragment.gridDecoration = new GridSpacingItemDecoration(
                        4, fragment.getResources().getDimensionPixelOffset(R.dimen.dp_8), true
                );
            }
            fragment.recyclerView.addItemDecoration(fragment.gridDecoration);
            fragment.recyclerView.setLayoutManager(null);
            fragment.recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            // Switch to list layout
            fragment.host.setHomeGridColumns(1);
            toggleIcon.setImageResource(R.drawable.ic_grid_layout_btn);
            if (fragment.gridDecoration != null) {
                fragment.recyclerView.removeItemDecoration(fragment.gridDecoration);
            }
            fragment.recyclerView.setLayoutManager(null);
            fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.recyclerView.getContext()));
        }

        fragment.adapter.notifyDataSetChanged();

        // Update bottom sheet peek height
        // Both heights stay 0 until LayoutSetupRunnable has run, so the peek update is skipped
        // before then.
        if (fragment.bottomSheet == null || HomeFragment.rootHeight == 0 || HomeFragment.toolbarHeight == 0) return;
        // This is the same formula LayoutSetupRunnable and HomeBottomSheetCallback use. For
        // example, 30 + (1800 − 500) + 56 = 1386 px.
        fragment.bottomSheet.setPeekHeight(
                fragment.host.getTopInset() +
                        (HomeFragment.rootHeight - HomeFragment.toolbarHeight) +
                        fragment.getResources().getDimensionPixelOffset(R.dimen.dp_56)
        );
    }
}
