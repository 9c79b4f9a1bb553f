/*
 * Stand-in for com.github.mikephil.charting.animation.Easing (MPAndroidChart, which no registry
 * serves): easing curves for the chart animations. Only the curve the app uses is here.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public interface EasingFunction extends TimeInterpolator {
        @Override
        float getInterpolation(float input);
    }

    /** Fast start that slows to a stop along a quarter circle: sqrt(1 - (t - 1)^2). */
    public static final EasingFunction EaseOutCirc = input -> {
        float t = input - 1f;
        return (float) Math.sqrt(1f - t * t);
    };
}
