/*
 * Stand-in for com.github.mikephil.charting.components.Description (MPAndroidChart, which no
 * registry serves): the small text a chart draws in its bottom right corner, by default the
 * library's "Description Label". A chart given null draws none.
 */
package com.github.mikephil.charting.components;

public class Description {
    private final String text = "Description Label";

    public String getText() {
        return text;
    }
}
