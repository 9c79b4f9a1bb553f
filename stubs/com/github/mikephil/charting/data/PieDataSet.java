/*
 * Stand-in for com.github.mikephil.charting.data.PieDataSet (MPAndroidChart, which no registry
 * serves): the slices of one pie with their colours, the gap between slices and the size of the
 * value texts. As in the library, the gap and the text size are given in dp; the gap is clamped to
 * 0..20 dp.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private float sliceSpaceDp = 0f;
    private float valueTextSizeDp = 17f;

    public PieDataSet(List<PieEntry> yVals, String label) {
        this.entries = yVals == null ? new ArrayList<>() : yVals;
        this.label = label;
        // The library's default colour for a set that gets none.
        colors.add(0xFF8CEAFF);
    }

    public void setSliceSpace(float spaceDp) {
        sliceSpaceDp = Math.max(0f, Math.min(20f, spaceDp));
    }

    public void setValueTextSize(float sizeDp) {
        valueTextSizeDp = sizeDp;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    /** The colour of slice i; colours repeat when there are fewer colours than slices. */
    public int getColor(int i) {
        return colors.get(i % colors.size());
    }

    public float getSliceSpaceDp() {
        return sliceSpaceDp;
    }

    public float getValueTextSizeDp() {
        return valueTextSizeDp;
    }
}
