/*
 * Connects the home screen to its activity through HomeListener. onAttach keeps the host,
 * onCreateView inflates the layout and queues setup, and onViewCreated subscribes to the stored
 * app usage rows. Tile taps come back through onCardClicked. The fragment passes itself to the
 * setup runnable and to the list observer, its list and view fields are public, and the view
 * fields are dropped when the view goes.
 */
package messenger.social.productivity.notifire.uiFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;

import app.dialog.HomeMenuDialog;
import app.home.AppListObserver;
import app.home.LayoutSetupRunnable;
import app.model.ParcelableItem;
import app.tasks.AppRepository;
import app.timer.GridSpacingItemDecoration;
import app.ui.adapters.MessengerTileAdapter;
import app.viewmodel.MainViewModel;
import messenger.social.productivity.notifire.R;

/**
 * The home screen: the toolkit buttons, the sticky-notification switch and, in the bottom sheet,
 * the stored messenger apps as tiles followed by the usage pie card. LayoutSetupRunnable wires the
 * views once the root is measured; AppListObserver keeps items in step with the database.
 */
public class HomeFragment extends Fragment implements HomeMenuDialog.HomeMenuListener, MessengerTileAdapter.HomeCallbacks {

    /**
     * Static, so one pair of heights is shared by every instance and outlives any single view.
     */
    public static int rootHeight, toolbarHeight;

    /**
     * Holds tile data in adapter order; the tiles come before the other cards, so a tile position
     * indexes this list directly and onCardClicked(0) is the first stored app.
     */
    public final ArrayList<ParcelableItem> items = new ArrayList<>();
    public HomeListener host;
    /**
     * These view-bound references start null and are set to null again in onDestroyView.
     */
    public MessengerTileAdapter adapter;
    public RecyclerView recyclerView;
    public GridSpacingItemDecoration gridDecoration;
    public BottomSheetBehavior<FrameLayout> bottomSheet;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the activity does not implement HomeListener; every later
        // host call goes through this reference.
        host = (HomeListener) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Posted rather than run now, so it executes on the UI thread after the view is attached
        // instead of during inflation.
        view.post(new LayoutSetupRunnable(this, view));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view's lifecycle owner ends this observation when the view is destroyed, so a
        // recreated view does not leave a second observer on the same data.
        host.getViewModel().repository.appDao.getUsages().observe(getViewLifecycleOwner(), new AppListObserver(this));
    }

    /**
     * A tile tap: launches the app and, when it can be launched, counts the launch in its row.
     */
    public void onCardClicked(int position) {
        ParcelableItem app = items.get(position);
        host.launchApp(app.packageName);
        // Launches first and then counts: only a package with a launch intent gets its launchCount
        // raised and the same item written back, so a package with no launchable activity is not
        // counted.
        if (requireContext().getPackageManager().getLaunchIntentForPackage(app.packageName) != null) {
            app.launchCount++;
            new AppRepository.UpdateAppTask(host.getViewModel().repository.appDao).execute(app);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView = null;
        adapter = null;
        bottomSheet = null;
    }

    public interface HomeListener {
        void launchActivity(Class<?> activity);

        void navigateTo(int actionId, int currentId);

        int getHomeGridColumns();

        void setHomeGridColumns(int homeGridColumns);

        int getTopInset();

        boolean isForegroundServiceRunning();

        void toggleNotificationService(boolean state);

        String getThemeString();

        void openThemeSelector();

        void openAddApps(ArrayList<ParcelableItem> apps);

        void openPlayStoreRating();

        void openResultsSite();

        void openAttributesSite();

        void openAppUsageAnalysis();

        void launchApp(String packageName);

        MainViewModel getViewModel();
    }
}
