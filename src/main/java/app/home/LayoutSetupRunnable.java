/*
 * Does the home screen's view setup. It reads getMeasuredHeight, so it must run after the root
 * view has been measured; otherwise rootHeight stays 0 and GridToggleListener skips its peek
 * update. It stores the root and toolbar heights in HomeFragment's static fields and wires the
 * toolkit, menu, layout and service buttons to their listeners. It also configures the bottom
 * sheet and builds the RecyclerView with its layout manager and adapter. GridToggleListener and
 * HomeBottomSheetCallback later read the static heights to work out the peek height, and they
 * check the RecyclerView and adapter assigned here for null.
 */
package app.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.timer.GridSpacingItemDecoration;
import app.ui.adapters.MessengerTileAdapter;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.uiFragment.HomeFragment;

/**
 * Runnable to set up the layout after the view is ready.
 * Configures RecyclerView, buttons, and bottom sheet.
 */
public final class LayoutSetupRunnable implements Runnable {
    public final HomeFragment fragment;
    public final View rootView;

    public LayoutSetupRunnable(HomeFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public final void run() {
        // Store measurements for bottom sheet calculations
        HomeFragment.rootHeight = rootView.getMeasuredHeight();
        // toolbarHeight comes from a dimension resource, not a measured view. The peek height is
        // therefore the measured root height minus this fixed size.
        HomeFragment.toolbarHeight = fragment.getResources().getDimensionPixelOffset(R.dimen.home_toolbar_height);

        // Set up toolbar container layout
        LinearLayoutCompat toolbarContainer = rootView.findViewById(R.id.homeFragment_toolbarContainer);
        // New CoordinatorLayout params replace the XML ones. Their top margin equals the host's
        // top inset, which pushes the toolbar below the status bar area.
        CoordinatorLayout.LayoutParams toolbarParams = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        toolbarParams.setMargins(0, fragment.host.getTopInset(), 0, 0);
        toolbarContainer.setLayoutParams(toolbarParams);

        // Set up grid/list toggle button
        AppCompatImageView gridBtn = rootView.findViewById(R.id.homeFragment_gridBtn);
        // The icon follows the same rule GridToggleListener uses. List mode (1) shows the grid
        // button, and any other value shows the tile button.
        gridBtn.setImageResource(
                fragment.host.getHomeGridColumns() == 1 ? R.drawable.ic_grid_layout_btn : R.drawable.ic_tile_layout_btn
        );
        gridBtn.setOnClickListener(new GridToggleListener(fragment, gridBtn));

        // Set up menu button
        rootView.findViewById(R.id.homeFragment_menu_btn).setOnClickListener(new MenuClickListener(fragment));

        // Find toolkit button rows
        LinearLayoutCompat topToolkitBtnTopRow = rootView.findViewById(R.id.homeFragment_topToolkitBtnTopRow);
        LinearLayoutCompat topToolkitBtnSecondRow = rootView.findViewById(R.id.homeFragment_topToolkitBtnSecondRow);

        // Set up top toolkit buttons
        rootView.findViewById(R.id.homeFragment_scannerBtn).setOnClickListener(new ScannerClickListener(fragment));
        rootView.findViewById(R.id.homeFragment_status_saver_btn).setOnClickListener(new StatusSaverClickListener(fragment));
        rootView.findViewById(R.id.homeFragment_insta_downloader_btn).setOnClickListener(new InstaDownloaderClickListener(fragment));
        rootView.findViewById(R.id.homeFragment_compassBtn).setOnClickListener(new CompassClickListener(fragment));
        rootView.findViewById(R.id.homeFragment_appTimerBtn).setOnClickListener(new AppTimerClickListener(fragment));

        // Set up service toggle button
        AppCompatTextView stickyNotifSwitch = rootView.findViewById(R.id.homeFragment_stickyNotifBtn);
        // ServiceToggleListener later compares this same text with the "on" string to decide which
        // way to toggle. The label therefore has to hold exactly one of these two strings.
        stickyNotifSwitch.setText(fragment.getString(fragment.host.isForegroundServiceRunning() ? R.string.notifire_service_on : R.string.notifire_service_off));
        stickyNotifSwitch.setOnClickListener(new ServiceToggleListener(fragment, stickyNotifSwitch));

        // Set up bottom sheet
        AppCompatImageView backgroundImage = rootView.findViewById(R.id.homeFragment_backgroundImage);
        View arrowDecoration = rootView.findViewById(R.id.homeFragment_arrow_decoration);
        final FrameLayout bottomSheetLayout = rootView.findViewById(R.id.homeFragment_bottomSheetLayout);
        // The existing params are cast and changed rather than replaced, so the sheet keeps the
        // behavior that BottomSheetBehavior.from needs. The cast requires the sheet's parent to be
        // a CoordinatorLayout.
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) bottomSheetLayout.getLayoutParams();
        int statusBarHeight = fragment.host.getTopInset();
        // The top margin is dp_56 plus the inset. For example, a 24 px inset and dp_56 resolving
        // to 56 px give an 80 px offset for the sheet.
        lp.setMargins(0, fragment.getResources().getDimensionPixelOffset(R.dimen.dp_56) + statusBarHeight, 0, 0);
        bottomSheetLayout.setLayoutParams(lp);

        fragment.bottomSheet = BottomSheetBehavior.from(bottomSheetLayout);
        fragment.bottomSheet.setHideable(false);
        // Peek = top inset + (rootHeight − toolbarHeight) + dp_56, for example 24 + (1920 − 480) +
        // 56 = 1520 px. HomeBottomSheetCallback restores this same value on drag or expand, so the
        // formulas must stay in step.
        fragment.bottomSheet.setPeekHeight(
                fragment.host.getTopInset() + (HomeFragment.rootHeight - HomeFragment.toolbarHeight) +
                        fragment.getResources().getDimensionPixelOffset(R.dimen.dp_56)
        );
        fragment.bottomSheet.setFitToContents(true);
        fragment.bottomSheet.setSkipCollapsed(true);
        // The callback gets the two toolkit rows, the background image and the arrow, so it can
        // fade and rotate them as the sheet slides.
        fragment.bottomSheet.addBottomSheetCallback(new HomeBottomSheetCallback(
                fragment, topToolkitBtnTopRow, topToolkitBtnSecondRow, backgroundImage, arrowDecoration
        ));

        // Set up RecyclerView
        fragment.recyclerView = rootView.findViewById(R.id.homeFragment_recyclerView);
        // This choice matches GridToggleListener: 1 gives a linear list, and anything else gives a
        // 4-span grid. In that grid, InitialGridSpanSizeLookup makes positions past the app items
        // take a full row.
        if (fragment.host.getHomeGridColumns() == 1) {
            fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.recyclerView.getContext()));
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(fragment.recyclerView.getContext(), 4);
            gridLayoutManager.setSpanSizeLookup(new InitialGridSpanSizeLookup(fragment));
            if (fragment.gridDecoration == null) {
                fragment.gridDecoration = new GridSpacingItemDecoration(
                        4, fragment.getResources().getDimensionPixelOffset(R.dimen.dp_8), true
                );
            }
            fragment.recyclerView.addItemDecoration(fragment.gridDecoration);
            fragment.recyclerView.setLayoutManager(gridLayoutManager);
        }
        // The adapter is given the fragment's own items list, which AppListObserver refills in
        // place. A refill then shows with notifyDataSetChanged alone.
        fragment.adapter = new MessengerTileAdapter(fragment.items, fragment);
        fragment.recyclerView.setAdapter(fragment.adapter);
        fragment.recyclerView.setItemAnimator(null); // No item animations
    }
}
