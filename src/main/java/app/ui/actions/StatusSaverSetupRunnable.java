/*
 * Sets up the status saver screen: it finds the views, stores them on the activity and gives each
 * control a listener from this package. Both the fab and the close button get a back listener. It
 * then builds the tabs if storage read permission is held; otherwise it asks for that permission
 * with request code 1007 and builds no tabs here.
 */
package app.ui.actions;

import android.content.pm.PackageManager;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.StatusSaverActivity;

public final class StatusSaverSetupRunnable implements Runnable {
    public final StatusSaverActivity activity;

    @Override
    public final void run() {
        (activity.fab = activity.findViewById(R.id.fab))
                .setOnClickListener(new StatusSaverBackClickListener(activity));
        activity.viewPager = activity.findViewById(R.id.viewPager);
        activity.tabLayout = activity.findViewById(R.id.tabLayout);
        activity.tabLayout.addOnTabSelectedListener(new StatusSaverTabListener(activity));
        // The switcher opens the source selector when several sources exist, or launches the
        // matching app.
        activity.findViewById(R.id.activity_status_saver_whatsapp_switcher)
                .setOnClickListener(new StatusSaverWhatsAppClickListener(activity));
        (activity.selectAllCheckBox = activity.findViewById(R.id.selectAllCheckBox))
                .setOnClickListener(new StatusSaverSelectAllClickListener(activity));
        (activity.saveButton = activity.findViewById(R.id.firstEmptyView))
                .setOnClickListener(new StatusSaverSaveClickListener(activity));
        (activity.deleteButton = activity.findViewById(R.id.secondEmptyView))
                .setOnClickListener(new StatusSaverDeleteClickListener(activity));
        activity.findViewById(R.id.activity_status_saver_share_btn)
                .setOnClickListener(new StatusShareClickListener(activity));
        activity.findViewById(R.id.activity_status_saver_fab_close)
                .setOnClickListener(new StatusSaverBackClickListener(activity));
        // Statuses load only once read access is held.
        if (activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            activity.setupTabs();
        } else if (activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1007);
        }
    }

    public StatusSaverSetupRunnable(StatusSaverActivity statusSaverActivity) {
        this.activity = statusSaverActivity;
    }
}
