/*
 * Updates the usage chart's caption views when a pie sector is picked or cleared. On selection it
 * works out the sector index and shows that sector's launch share as a percent cut to four
 * characters, with its title and launch count. It then tints the rings image with the sector's
 * color. Index 9 stands for the combined rest of the entries. On clearing it restores the total
 * launch count, the default captions and an untinted image. It reads usageEntries and
 * totalLaunches from the activity, so both must be filled before the chart can be touched.
 */
package app.ui.actions;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.AppUsageAnalysisActivity;

/**
 * Listener on the current Pie-chart referencing data of current chart.
 * Updates the texts for the selected sector and tints the top icon image with the sector's color.
 */
public class AppUsageChartSelectionListener implements OnChartValueSelectedListener {
    private final AppUsageAnalysisActivity activity;

    public AppUsageChartSelectionListener(AppUsageAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The index is the single character at offset 14 of the highlight's string form, so this
        // parse can only yield 0 to 9.
        int index = Integer.parseInt(h.toString().substring(14, 15));
        // Sectors 0 to 8 each map straight to the entry at the same position in usageEntries;
        // index 9 is handled below as the remainder.
        if (index < 9) {
            String share;
            // Share in percent is launchCount / totalLaunches * 100, so 30 of 120 gives "25.0".
            // Longer strings are cut to 4 characters, so 33.333334 shows as "33.3".
            share = String.valueOf(((float) activity.usageEntries.get(index).launchCount / activity.totalLaunches) * 100);
            if (share.length() > 4) {
                activity.totalLaunchesText.setText(share.substring(0, 4));
            } else activity.totalLaunchesText.setText(share);
            activity.centerText.setText(activity.usageEntries.get(index).title);
            activity.centerText.append(" %");
            activity.chartHintText.setText(String.valueOf(activity.usageEntries.get(index).launchCount));
            activity.chartHintText.append(" times\nlaunched from here");
        } else {
            String share;
            float restLaunches = 0;
            // Sums the launches of every entry from position 9 onward: with entries past index 8
            // holding 5, 3 and 2 launches and 200 launches in total, restLaunches is 10 and the
            // share string is "5.0".
            for (int i = 9; i < activity.usageEntries.size(); i++) {
                restLaunches = restLaunches + activity.usageEntries.get(i).launchCount;
            }
            share = String.valueOf((restLaunches / activity.totalLaunches) * 100);
            if (share.length() > 4) {
                activity.totalLaunchesText.setText(share.substring(0, 4));
            } else activity.totalLaunchesText.setText(share);
            // With exactly 10 entries the last sector is a single app, so it gets that app's title
            // and count; otherwise it shows the generic rest-of-apps captions.
            if (activity.usageEntries.size() != 10) {
                activity.centerText.setText(activity.getString(R.string.rest_apps));
                activity.chartHintText.setText(activity.getString(R.string.see_below_app_usage));
            } else {
                activity.centerText.setText(activity.usageEntries.get(index).title);
                activity.chartHintText.setText(String.valueOf(activity.usageEntries.get(index).launchCount));
                activity.chartHintText.append(" times\nlaunched from here");
            }
            activity.centerText.append(" %");
        }

        // Each index from 0 to 9 picks its own pie color resource for the rings image, keeping the
        // icon in step with the selected sector; any other index leaves the tint as it was.
        switch (index) {
            case 0:
                activity.ringsImage.setImageTintList(activity.getColorStateList(R.color.pie0));
                break;
            case 1:
                activity.ringsImage.setImageTintList(activity.getColorStateList(R.color.pie1));
                break;
            case 2:
                activity.ringsImage.setImageTintList(activity.getColorStateList(R.color.pie2));
                break;
            case 3:
                activity.ringsImage.setImageTintList(activity.getColorStateList(R.color.pie3));
                break;
            case 4:
                activity.ringsImage.setImageTintList(activity.getColorStateList(R.color.pie4));
                break;
            case 5:
                activity.ringsImage.setImageTintList(activity.getColorStateList(R.color.pie5));
                break;
            case 6:
                activity.ringsImage.setImageTintList(activity.getColorStateList(R.color.pie6));
                break;
            case 7:
                activity.ringsImage.setImageTintList(activity.getColorStateList(R.color.pie7));
                break;
            case 8:
                activity.ringsImage.setImageTintList(activity.getColorStateList(R.color.pie8));
                break;
            case 9:
                activity.ringsImage.setImageTintList(activity.getColorStateList(R.color.pie9));
                break;
        }
    }

    @Override
    public void onNothingSelected() {
        // totalLaunches is shown as the total launch count, the same value the sector shares
        // divide by.
        activity.totalLaunchesText.setText(String.valueOf(activity.totalLaunches));
        activity.centerText.setText(activity.getString(R.string.total_app_launches));
        activity.chartHintText.setText(activity.getString(R.string.click_on_chart_sector_area_for_its_detail));
        // Null removes the tint that a selection put on the image.
        activity.ringsImage.setImageTintList(null);
    }
}
