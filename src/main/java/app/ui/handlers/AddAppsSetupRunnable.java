/*
 * Sets up the add-apps screen. It restores previously chosen apps from the activity's extras along
 * with their icons, and builds the reorderable list of chosen apps with move and swipe support. It
 * then stores the remaining views and the search field's fade animations on the activity. Last, it
 * starts the background loader for installed apps and makes the activity the click listener for
 * the screen's controls. Every view it looks up is written onto the activity, so later handlers,
 * such as the filter listener's use of searchField, depend on this having run first.
 */
package app.ui.handlers;

import android.animation.LayoutTransition;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.timer.AddAppsLoader;
import app.timer.AppItemTouchCallback;
import app.ui.adapters.AppListAdapter;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.miscActivities.AddAppsActivity;

public final class AddAppsSetupRunnable implements Runnable {

    public final AddAppsActivity activity;

    public AddAppsSetupRunnable(AddAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final var manager = activity.getPackageManager();

        // With extras present, the "already_selected_apps" list is appended to chosenApps; without
        // extras, chosenApps keeps whatever it already holds.
        if (activity.extras != null) {
            // If it already has saved apps
            activity.chosenApps.addAll(activity.extras.getParcelableArrayList("already_selected_apps"));
        }
        // Loading the icon of every already selected app from the PackageManager
        for (var item : activity.chosenApps) {
            try {
                // Each restored app gets its icon from the package manager and is marked selected.
                // An app that is no longer installed throws NameNotFoundException, which is
                // logged, and the item stays in the list with its previous icon and selected
                // values.
                item.icon = manager.getApplicationInfo(item.packageName, 0).loadIcon(manager);
                item.selected = true;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Initializing the Views
        activity.defaultPanel = activity.findViewById(R.id.add_apps_reorder_linear_layout);
        // Turns on animation for child size changes. The panel must already have a
        // LayoutTransition, because getLayoutTransition returns null otherwise.
        activity.defaultPanel.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        activity.selectedAppsList = activity.findViewById(R.id.add_app_activity_reorder_apps_recyclerView);

        // Setting the selection list recycler view
        final var selectionManager = new LinearLayoutManager(activity.selectedAppsList.getContext());
        activity.selectedAppsList.setLayoutManager(selectionManager);
        activity.selectedAppsAdapter = new AppListAdapter(activity.chosenApps, activity);
        activity.selectedAppsList.setAdapter(activity.selectedAppsAdapter);

        // Showing the progress bar
        activity.loadingBar = activity.findViewById(R.id.add_app_activity_progress);
        activity.loadingBar.setVisibility(View.VISIBLE);

        // Initializing ItemTouchHelper to move and swipe Items
        final var touchCallback = new AppItemTouchCallback(activity.selectedAppsAdapter);
        final var touchHelper = new ItemTouchHelper(touchCallback);
        // The adapter keeps a reference to the touch helper, and the helper is attached to the
        // same list so its items can be moved and swiped.
        activity.selectedAppsAdapter.touchHelper = touchHelper;
        activity.selectedAppsList.setAdapter(activity.selectedAppsAdapter);
        touchHelper.attachToRecyclerView(activity.selectedAppsList);

        // Initializing the remaining Views
        activity.searchButton = activity.findViewById(R.id.add_app_activity_search_btn);
        activity.searchButton.hide();
        activity.searchIcon = activity.findViewById(R.id.add_app_activity_editText_erase);
        final var searchBackButton = activity.findViewById(R.id.add_app_activity_editText_back);
        final LinearLayoutCompat backView = activity.findViewById(R.id.add_app_activity_back_btn_layout);
        backView.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        activity.confirmText = activity.findViewById(R.id.add_app_activity_ok_btn);
        activity.cancelView = activity.findViewById(R.id.add_app_activity_cancel_btn);
        activity.exitButton = activity.findViewById(R.id.add_app_activity_exit_btn);
        activity.hintImage = activity.findViewById(R.id.add_app_activity_hint_image);
        activity.hintText = activity.findViewById(R.id.add_app_activity_hint_text);
        activity.searchField = activity.findViewById(R.id.add_app_activity_editText);
        activity.searchField.setClickable(true);
        activity.searchField.addTextChangedListener(new SearchTextWatcher(activity));

        // Animations for the EditText field
        activity.fadeIn = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.fade_in);
        activity.fadeOut = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.fade_out);
        activity.fadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
        // Both fades run for 500 ms with an ease-in-out curve, replacing the durations loaded from
        // the animation resources.
        activity.fadeIn.setDuration(500);
        activity.fadeOut.setInterpolator(new AccelerateDecelerateInterpolator());
        activity.fadeOut.setDuration(500);

        // Calling the AsyncTask to load the Apps
        new AddAppsLoader(manager, activity).execute();

        activity.addButton = activity.findViewById(R.id.add_app_activity_add_app_btn);

        // Setting the OnClickListener for every View
        activity.searchIcon.setOnClickListener(activity);
        activity.searchButton.setOnClickListener(activity);
        searchBackButton.setOnClickListener(activity);
        // backIcon is not assigned in this method, so it must already be set on the activity, or
        // this call throws.
        activity.backIcon.setOnClickListener(activity);
        activity.confirmText.setOnClickListener(activity);
        activity.cancelView.setOnClickListener(activity);
        activity.exitButton.setOnClickListener(activity);
        // The activity itself is the click listener for all eight of these controls.
        activity.addButton.setOnClickListener(activity);
    }
}
