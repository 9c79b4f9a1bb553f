/*
 * Loads the launchable installed apps off the main thread for the app-timer picker and then fills
 * the activity's list. doInBackground keeps only packages with a launch intent, builds an
 * AppInfoItem with label, package, icon and, on API 26 and later, the app category (-2 below
 * that), then sorts by appName. onPostExecute expects listener to be an AppTimerActivity; it
 * appends the results to activity.allApps, builds the picker adapter and RecyclerView, wires the
 * category filter and hides the progress bar. A cancelled task gets onCancelled instead of
 * onPostExecute, and that only drops its references.
 */
package app.timer;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.model.AppInfoItem;
import app.ui.actions.AppTimerRadioGroupListener;
import app.ui.adapters.AppTimerPickerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.AppTimerActivity;

public class InstalledAppsLoader extends AsyncTask<Void, Void, Void> {

    public static final int DEFAULT_FLAG = 0;

    /**
     * onPostExecute casts the listener to AppTimerActivity, so the implementer must be that
     * activity.
     */
    public interface OnAppsLoadedListener {
        void onLoadComplete(ArrayList<AppInfoItem> apps);
    }

    public PackageManager packageManager;
    public OnAppsLoadedListener listener;
    public ArrayList<AppInfoItem> apps;

    public InstalledAppsLoader(PackageManager packageManager, OnAppsLoadedListener listener) {
        this.packageManager = packageManager;
        apps = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public Void doInBackground(Void... voids) {

        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(DEFAULT_FLAG);
        for (PackageInfo pi : packageInfoList)
            if (packageManager.getLaunchIntentForPackage(pi.packageName) != null) {
                AppInfoItem item = new AppInfoItem(pi.applicationInfo.loadLabel(packageManager).toString(), pi.applicationInfo.packageName, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? pi.applicationInfo.category : -2, DEFAULT_FLAG, 900000L);
                item.icon = pi.applicationInfo.loadIcon(packageManager);
                apps.add(item);
            }

        packageInfoList.clear();
        Collections.sort(apps, TimerAppNameComparator.INSTANCE);
        return null;
    }

    @Override
    public void onPostExecute(Void voids) {
        super.onPostExecute(voids);
        AppTimerActivity activity = ((AppTimerActivity) listener);
        if (!activity.isFinishing()) {
            // addAll appends, so any entries already in allApps stay ahead of the new ones; the
            // local list is then emptied, and the adapter below is handed allApps rather than this
            // list.
            activity.allApps.addAll(apps);
            apps.clear();

            activity.appListRecycler = activity.findViewById(R.id.app_timer_activity_new_apps_recyclerView);
            activity.appAdapter = new AppTimerPickerAdapter(activity.allApps, activity);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity.appListRecycler.getContext());
            activity.appListRecycler.setLayoutManager(layoutManager);
            activity.appListRecycler.setAdapter(activity.appAdapter);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.filterGroup = activity.findViewById(R.id.app_timer_activity_radio_group);
                activity.filterGroup.setOnCheckedChangeListener(new AppTimerRadioGroupListener(activity));
            }

            activity.progressBar.setVisibility(View.GONE);

        }
    }

    /**
     * AsyncTask calls this instead of onPostExecute, so a cancelled load never touches the
     * activity.
     */
    @Override
    public void onCancelled() {
        super.onCancelled();
        listener = null;
        apps = null;
        packageManager = null;
    }
}
