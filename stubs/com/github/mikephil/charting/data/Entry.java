/*
 * Stand-in for com.github.mikephil.charting.data.Entry (MPAndroidChart, which no registry serves):
 * one chart value, an x, a y and an optional data object. Only what the app and the stand-in's
 * PieChart use is here.
 */
package com.github.mikephil.charting.data;

public class Entry {
    private final float x;
    private final float y;
    private final Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
