/*
 * Turns a list of per-app launch counts into the usage analysis screen: a list of apps, a pie
 * chart and a total launch count. It copies the items, sorts them in descending order and loads
 * their icons. It then builds up to nine single-app slices with fixed colours and folds the
 * remaining apps into one tenth slice. The chart data is stored on the activity and shown by a
 * ChartUpdateRunnable posted to the main thread after a delay, while the charted items go straight
 * to a new AppUsageAdapter.
 */
package app.ui.actions;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.ParcelableItem;
import app.ui.adapters.AppUsageAdapter;
import app.ui.adapters.DescendingComparator;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.AppUsageAnalysisActivity;

public final class AppUsageDataObserver implements androidx.lifecycle.Observer {
    public final AppUsageAnalysisActivity activity;

    @Override
    public final void onChanged(Object o) {
        List<ParcelableItem> items = (List<ParcelableItem>) o;
        // A null or empty update changes nothing and leaves any earlier chart and list in place.
        if (items != null && items.size() > 0) {
            // Sorting a copy leaves the order of the observed list itself unchanged.
            activity.usageItems = new ArrayList<>(items);
            // Highest launch count first, so the first nine slices are the top apps.
            Collections.sort(activity.usageItems, DescendingComparator.INSTANCE);
            for (ParcelableItem item : activity.usageItems) {
                try {
                    // The subtitle field is passed as the package name. A missing package keeps
                    // its old icon and selected value.
                    item.icon = activity.getPackageManager().getApplicationInfo(item.subtitle, 0)
                            .loadIcon(activity.getPackageManager());
                    item.selected = true;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            ArrayList<PieEntry> pieEntries = new ArrayList<>();
            for (int i = 0; i < activity.usageItems.size(); i++) {
                // usageEntries, chartColors and totalLaunches are added to here and not reset, so
                // this assumes they start empty.
                if (activity.usageEntries.size() < 9) {
                    // Items with zero or negative counts get no slice and are left out of the
                    // total and the list.
                    if (activity.usageItems.get(i).launchCount > 0) {
                        activity.totalLaunches += activity.usageItems.get(i).launchCount;
                        // The slice value is the launch count, and its data is the item's index in
                        // the sorted list.
                        pieEntries.add(new PieEntry(activity.usageItems.get(i).launchCount, i));
                        int size = activity.usageEntries.size();
                        // The colour is picked by how many slices exist so far, not by i, so
                        // skipped items leave no gap. With counts 5, 0, 3, the third item still
                        // gets pie1.
                        switch (size) {
                            case 0:
                                activity.chartColors.add(activity.getColor(R.color.pie0));
                                break;
                            case 1:
                                activity.chartColors.add(activity.getColor(R.color.pie1));
                                break;
                            case 2:
                                activity.chartColors.add(activity.getColor(R.color.pie2));
                                break;
                            case 3:
                                activity.chartColors.add(activity.getColor(R.color.pie3));
                                break;
                            case 4:
                                activity.chartColors.add(activity.getColor(R.color.pie4));
                                break;
                            case 5:
                                activity.chartColors.add(activity.getColor(R.color.pie5));
                                break;
                            case 6:
                                activity.chartColors.add(activity.getColor(R.color.pie6));
                                break;
                            case 7:
                                activity.chartColors.add(activity.getColor(R.color.pie7));
                                break;
                            case 8:
                                activity.chartColors.add(activity.getColor(R.color.pie8));
                                break;
                            default:
                                break;
                        }
                        activity.usageEntries.add(activity.usageItems.get(i));
                    }
                } else {
                    // all remaining items are merged into a single slice
                    float other_usage = 0.0f;
                    // Reached once nine items are charted. From index i on, every positive count
                    // goes into one slice with data 9 and colour pie9, and those items still join
                    // usageEntries so the list shows them. If all remaining counts are zero, a
                    // tenth slice with value zero is still added.
                    for (int j = i; j < activity.usageItems.size(); j++) {
                        if (activity.usageItems.get(j).launchCount > 0) {
                            other_usage = activity.usageItems.get(j).launchCount + other_usage;
                            activity.totalLaunches += activity.usageItems.get(j).launchCount;
                            activity.usageEntries.add(activity.usageItems.get(j));
                        }
                    }
                    pieEntries.add(new PieEntry(other_usage, 9));
                    activity.chartColors.add(activity.getColor(R.color.pie9));
                    // The merge used up every remaining item, so the outer loop stops here.
                    break;
                }
            }
            PieDataSet dataSet = new PieDataSet(pieEntries, null);
            dataSet.setSliceSpace(5.0f);
            dataSet.setValueTextSize(12.0f);
            dataSet.setColors(activity.chartColors);
            activity.pieData = new PieData(dataSet);
            // This sets the value labels to size zero, replacing the 12 set on the data set.
            activity.pieData.setValueTextSize(0.0f);
            // totalLaunches now holds the sum of all positive positions, shown as the total.
            activity.totalLaunchesText.setText(String.valueOf(activity.totalLaunches));
            activity.refreshRunnable = new ChartUpdateRunnable(activity);
            activity.refreshHandler = new Handler(Looper.getMainLooper());
            // The chart is filled 700 ms later on the main thread. The handler and runnable are
            // kept on the activity.
            activity.refreshHandler.postDelayed(activity.refreshRunnable, 700);
            LinearLayoutManager layoutManager =
                    new LinearLayoutManager(activity.usageRecycler.getContext());
            // The list shows usageEntries, the charted and merged items, and not the whole
            // usageItems list, so apps with no launches are left out.
            AppUsageAdapter adapter = new AppUsageAdapter(activity.usageEntries);
            activity.usageRecycler.setLayoutManager(layoutManager);
            activity.usageRecycler.setAdapter(adapter);
        }
    }

    public AppUsageDataObserver(AppUsageAnalysisActivity appUsageAnalysisActivity) {
        this.activity = appUsageAnalysisActivity;
    }
}
