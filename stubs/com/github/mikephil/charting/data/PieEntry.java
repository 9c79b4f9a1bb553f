/*
 * Stand-in for com.github.mikephil.charting.data.PieEntry (MPAndroidChart, which no registry
 * serves): one pie slice's value with a data object attached. The value is the entry's y.
 */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    public PieEntry(float value, Object data) {
        super(0f, value, data);
    }

    public float getValue() {
        return getY();
    }
}
