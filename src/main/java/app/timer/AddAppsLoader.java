/*
 * Loads the launchable installed apps off the main thread and then builds the add-apps list on the
 * activity. doInBackground keeps only packages with a launch intent, turns each into a
 * ParcelableItem with label, package, icon and, on API 26 and later, the app category (-2 below
 * that), then sorts them by title. onPostExecute runs on the main thread and expects listener to
 * be an AddAppsActivity; it fills allApps, wires the RecyclerView, adapter and category filter,
 * and hides the loading bar. A cancelled task gets onCancelled instead of onPostExecute, and that
 * only drops its references.
 */
package app.timer;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.model.ParcelableItem;
import app.ui.adapters.AddAppsAdapter;
import app.ui.handlers.AddAppsFilterCheckedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.miscActivities.AddAppsActivity;

public class AddAppsLoader extends AsyncTask<Void, Void, Void> {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Declares no callbacks; onPostExecute casts the listener to AddAppsActivity, so any other
     * implementer makes it throw ClassCastException.
     */
    public interface OnAddAppsLoadedListener {
    }

    public PackageManager packageManager;
    public OnAddAppsLoadedListener listener;
    public ArrayList<ParcelableItem> apps;

    public AddAppsLoader(PackageManager packageManager, OnAddAppsLoadedListener listener) {
        this.packageManager = packageManager;
        apps = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public Void doInBackground(Void... voids) {

        // Flag 0 asks for no extra PackageInfo sections; label, icon and category come from
        // applicationInfo.
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(DEFAULT_FLAG);
        for (PackageInfo pi : packageInfoList)
            if (packageManager.getLaunchIntentForPackage(pi.packageName) != null) {
                ParcelableItem item = new ParcelableItem(pi.applicationInfo.loadLabel(packageManager).toString(), pi.applicationInfo.packageName, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? pi.applicationInfo.category : -2);
                item.icon = pi.applicationInfo.loadIcon(packageManager);
                item.packageName = pi.applicationInfo.packageName;
                apps.add(item);
            }

        packageInfoList.clear();
        Collections.sort(apps, AppNameComparator.INSTANCE);
        return null;
    }

    @Override
    public void onPostExecute(Void voids) {
        super.onPostExecute(voids);
        AddAppsActivity activity = ((AddAppsActivity) listener);
        // A finishing activity gets no UI work, so no views are touched after the user has left
        // the screen.
        if (!activity.isFinishing()) {
            // allApps is a separate copy, while the adapter below gets apps itself. Adding or
            // removing entries in one list does not change the other.
            activity.allApps = new ArrayList<>(apps);
            activity.appsList = activity.findViewById(R.id.add_app_activity_recyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity.appsList.getContext());
            activity.appsList.setVisibility(View.GONE);

            activity.appsList.setLayoutManager(linearLayoutManager);
            activity.allAppsAdapter = new AddAppsAdapter(apps, activity);
            activity.appsList.setAdapter(activity.allAppsAdapter);
            // The category filter is only wired on API 26 and later, the same level at which items
            // carry a real category.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.optionsGroup = activity.findViewById(R.id.add_app_activity_radio_group);
                activity.optionsGroup.setOnCheckedChangeListener(new AddAppsFilterCheckedListener(activity));
            }

            activity.loadingBar.startAnimation(activity.fadeOut);
            activity.loadingBar.setVisibility(View.GONE);
            activity.addButton.setBackgroundTintList(null);
        }
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        listener = null;
        apps = null;
        packageManager = null;
    }
}
