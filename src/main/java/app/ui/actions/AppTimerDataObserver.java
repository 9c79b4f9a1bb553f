/*
 * Observes a list of timed apps and copies it into the activity's selectedApps, loading each app's
 * icon from the package manager. The first non-empty update builds the adapter, attaches it to the
 * recycler and adds swipe-to-dismiss; later updates only refresh that adapter. The activity's
 * ignoreNextUpdate flag lets one update be skipped.
 */
package app.ui.actions;

import android.content.pm.PackageManager;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ItemTouchHelper;

import java.util.List;

import app.model.AppInfoItem;
import app.timer.SwipeDismissCallback;
import app.ui.adapters.AppTimerAdapter;
import messenger.social.productivity.notifire.toolkitActivity.AppTimerActivity;

public final class AppTimerDataObserver implements Observer {
    public final AppTimerActivity activity;

    @Override
    public final void onChanged(Object o) {
        List list = (List) o;
        // A skipped update, and any null or empty list, goes to the else branch, which resets
        // ignoreNextUpdate so the next update is applied.
        if (!activity.ignoreNextUpdate && list != null && list.size() > 0) {
            // The list is refilled in place, so an adapter already holding selectedApps sees the new
            // items.
            activity.selectedApps.clear();
            activity.selectedApps.addAll(list);
            for (AppInfoItem item : activity.selectedApps) {
                // An app that is no longer installed keeps its old icon and iconLoaded value, and
                // the loop goes on with the rest.
                try {
                    item.icon = activity.packageManager.getApplicationInfo(item.packageName, 0)
                            .loadIcon(activity.packageManager);
                    item.iconLoaded = true;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // The adapter, recycler binding and swipe helper are created only once, so later
            // updates do not attach a second touch helper.
            if (activity.appTimerAdapter == null) {
                activity.appTimerAdapter = new AppTimerAdapter(activity.selectedApps, activity);
                activity.appRecycler.setAdapter(activity.appTimerAdapter);
                SwipeDismissCallback callback = new SwipeDismissCallback(activity.appTimerAdapter);
                new ItemTouchHelper(callback).attachToRecyclerView(activity.appRecycler);
            }
            activity.appTimerAdapter.notifyDataSetChanged();
        } else {
            activity.ignoreNextUpdate = false;
        }
    }

    public AppTimerDataObserver(AppTimerActivity appTimerActivity) {
        this.activity = appTimerActivity;
    }
}
