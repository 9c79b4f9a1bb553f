package app.ui.actions;

import android.content.pm.PackageManager;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.StatusSaverActivity;

/**
 * Finds the views of the status saver screen, wires their click handlers, then loads statuses or
 * requests storage access.
 */
public final class StatusSaverSetupRunnable implements Runnable {
    public final StatusSaverActivity activity;

    @Override
    public final void run() {
        (activity.fab = (FloatingActionButton) activity.findViewById(R.id.fab))
                .setOnClickListener(new StatusSaverBackClickListener(activity));
        activity.viewPager = (ViewPager2) activity.findViewById(R.id.viewPager);
        activity.tabLayout = (TabLayout) activity.findViewById(R.id.tabLayout);
        // The tab listener is added after viewPager is assigned, so it can reach the pager on the
        // first tab change.
        activity.tabLayout.addOnTabSelectedListener(new StatusSaverTabListener(activity));
        ((FloatingActionButton) activity.findViewById(R.id.activity_status_saver_whatsapp_switcher))
                .setOnClickListener(new StatusSaverWhatsAppClickListener(activity));
        (activity.selectAllCheckBox = (AppCompatCheckBox) activity.findViewById(R.id.selectAllCheckBox))
                .setOnClickListener(new StatusSaverSelectAllClickListener(activity));
        (activity.firstEmptyView = (AppCompatTextView) activity.findViewById(R.id.firstEmptyView))
                .setOnClickListener(new StatusSaverSaveClickListener(activity));
        (activity.secondEmptyView = (AppCompatTextView) activity.findViewById(R.id.secondEmptyView))
                .setOnClickListener(new StatusSaverDeleteClickListener(activity));
        ((AppCompatTextView) activity.findViewById(R.id.activity_status_saver_share_btn))
                .setOnClickListener(new StatusShareClickListener(activity));
        ((AppCompatImageView) activity.findViewById(R.id.activity_status_saver_fab_close))
                .setOnClickListener(new StatusSaverBackClickListener(activity));
        // Statuses load only once read access is held.
        if (activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            activity.setupTabs();
        } else if (activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // The permission result callback must match request code 1007 to load statuses after
            // the user grants access.
            activity.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1007);
        }
    }

    public StatusSaverSetupRunnable(StatusSaverActivity statusSaverActivity) {
        this.activity = statusSaverActivity;
    }
}
