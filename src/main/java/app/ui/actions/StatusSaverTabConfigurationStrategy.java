package app.ui.actions;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * A single shared instance. Names the status saver tabs by position, as the lambda that
 * StatusSaverActivity hands to its TabLayoutMediator does.
 */
public final class StatusSaverTabConfigurationStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public static final StatusSaverTabConfigurationStrategy INSTANCE = new StatusSaverTabConfigurationStrategy();

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        switch (position) {
            case 0:
                tab.setText("Photos");
                break;
            case 1:
                tab.setText("Videos");
                break;
            case 2:
                tab.setText("Saved");
                break;
        }
    }
}
