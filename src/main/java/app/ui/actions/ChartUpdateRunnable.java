/*
 * Runnable that makes the usage pie chart visible, loads the activity's prepared pieData into it,
 * redraws it and plays a 700 ms eased animation on both axes. pieData has to be set before this
 * runs.
 */
package app.ui.actions;

import android.view.View;

import com.github.mikephil.charting.animation.Easing;

import messenger.social.productivity.notifire.toolkitActivity.AppUsageAnalysisActivity;

public final class ChartUpdateRunnable implements Runnable {
    public final AppUsageAnalysisActivity activity;

    @Override
    public final void run() {
        this.activity.pieChart.setVisibility(View.VISIBLE);
        this.activity.pieChart.setData(this.activity.pieData);
        this.activity.pieChart.invalidate();
        this.activity.pieChart.notifyDataSetChanged();
        this.activity.pieChart.animateXY(700, 700, Easing.EaseOutCirc, Easing.EaseOutCirc);
    }

    public ChartUpdateRunnable(AppUsageAnalysisActivity appUsageAnalysisActivity) {
        this.activity = appUsageAnalysisActivity;
    }
}
