package app.ui.actions;

import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.Chart;

import messenger.social.productivity.notifire.toolkitActivity.AppUsageAnalysisActivity;

/**
 * Shows the pie chart, gives it the prepared data and animates it in.
 */
public final class ChartUpdateRunnable implements Runnable {
    public final AppUsageAnalysisActivity activity;

    @Override
    public final void run() {
        this.activity.pieChart.setVisibility(View.VISIBLE);
        this.activity.pieChart.setData(this.activity.pieData);
        this.activity.pieChart.invalidate();
        // Both calls are needed after setData, so the chart recomputes its data and then redraws.
        this.activity.pieChart.notifyDataSetChanged();
        Chart chart = this.activity.pieChart;
        Easing.EasingFunction easing = Easing.EaseOutCirc;
        // Both axes animate over 700 ms with the same easing.
        chart.animateXY(700, 700, easing, easing);
    }

    public ChartUpdateRunnable(AppUsageAnalysisActivity appUsageAnalysisActivity) {
        this.activity = appUsageAnalysisActivity;
    }
}
