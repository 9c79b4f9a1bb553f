/*
 * Stand-in for com.github.mikephil.charting.highlight.Highlight (MPAndroidChart, which no
 * registry serves): the selected value of a chart. For a pie, x is the index of the slice in its
 * data set and y its value. toString() keeps the library's text form, "Highlight, x: <x>, y: <y>,
 * ...": the app reads the slice index from it.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final float y;
    private final int dataSetIndex;
    private final int stackIndex = -1;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /** True when both name the same value of the same data set. */
    public boolean equalTo(Highlight h) {
        return h != null && dataSetIndex == h.dataSetIndex && x == h.x && stackIndex == h.stackIndex;
    }

    @Override
    public String toString() {
        return "Highlight, x: " + x + ", y: " + y + ", dataSetIndex: " + dataSetIndex
                + ", stackIndex (only stacked barentry): " + stackIndex;
    }
}
