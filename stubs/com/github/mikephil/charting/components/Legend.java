/*
 * Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart, which no registry
 * serves): the chart's legend, one colour square per slice under the pie, drawn by the stand-in's
 * PieChart while enabled.
 */
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
