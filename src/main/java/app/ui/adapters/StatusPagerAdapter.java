/*
 * Backs a ViewPager2 with a list of prebuilt StatusSaverChildFragment pages. The page count is the
 * list size, and createFragment returns the instance stored at that index, so pages must be in the
 * list before the pager asks for them.
 */
package app.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import app.home.StatusSaverChildFragment;

public class StatusPagerAdapter extends FragmentStateAdapter {
    public final List<StatusSaverChildFragment> pages = new ArrayList<>();

    public StatusPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public Fragment createFragment(int position) {
        return pages.get(position);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }
}
