package app.ui.actions;

import com.google.android.material.tabs.TabLayout;

import messenger.social.productivity.notifire.toolkitActivity.StatusSaverActivity;

public class StatusSaverTabListener implements TabLayout.OnTabSelectedListener {
    public final StatusSaverActivity activity;

    public StatusSaverTabListener(StatusSaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only onTabSelected reacts, moving viewPager to the tab's position. Tabs and pager pages must
        // therefore be in the same order.
        activity.viewPager.setCurrentItem(tab.getPosition());
    }
}
