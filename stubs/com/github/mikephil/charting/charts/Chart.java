/*
 * Stand-in for com.github.mikephil.charting.charts.Chart (MPAndroidChart, which no registry
 * serves): the base of the charts. It holds the data, the legend and the description, runs the
 * two animation phases, and tells the listener the code sets which value a tap selected. Only the
 * members the app calls are public here; PieChart draws and hit-tests.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T> extends View {

    protected T mData;
    protected final Legend mLegend = new Legend();
    protected Description mDescription = new Description();
    protected OnChartValueSelectedListener mSelectionListener;
    protected boolean mDragDecelerationEnabled = true;
    protected float mDragDecelerationFrictionCoef = 0.9f;
    /** Animation phases, 0..1; 1 when no animation runs. */
    protected float mPhaseX = 1f, mPhaseY = 1f;
    /** The value drawn as selected, or null. */
    protected Highlight mHighlighted;
    protected final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Gives the chart its data and lets it recompute what it draws. */
    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    /** Recomputes what the chart draws from its data. */
    public abstract void notifyDataSetChanged();

    /** The entry a highlight names, or null when the data has no such entry. */
    protected abstract Entry getEntryForHighlight(Highlight h);

    protected abstract void drawChart(Canvas canvas);

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        mDragDecelerationEnabled = enabled;
    }

    /** 0 stops a spun chart at once; values close to 1 let it slow down gradually (max 0.999). */
    public void setDragDecelerationFrictionCoef(float newValue) {
        if (newValue < 0f) newValue = 0f;
        if (newValue >= 1f) newValue = 0.999f;
        mDragDecelerationFrictionCoef = newValue;
    }

    /** Animates phase X and phase Y from 0 to 1 over the given durations (ms) with the given easings. */
    public void animateXY(int durationMillisX, int durationMillisY,
                          Easing.EasingFunction easingX, Easing.EasingFunction easingY) {
        mPhaseX = 0f;
        mPhaseY = 0f;
        ValueAnimator animatorX = ValueAnimator.ofFloat(0f, 1f);
        animatorX.setInterpolator(easingX);
        animatorX.setDuration(durationMillisX);
        animatorX.addUpdateListener(a -> mPhaseX = (float) a.getAnimatedValue());
        ValueAnimator animatorY = ValueAnimator.ofFloat(0f, 1f);
        animatorY.setInterpolator(easingY);
        animatorY.setDuration(durationMillisY);
        animatorY.addUpdateListener(a -> {
            mPhaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animatorX.start();
        animatorY.start();
    }

    /** Marks h as selected (null: nothing) and, when asked, tells the listener. */
    protected void highlightValue(Highlight h, boolean callListener) {
        Entry e = h == null ? null : getEntryForHighlight(h);
        mHighlighted = e == null ? null : h;
        if (callListener && mSelectionListener != null) {
            if (mHighlighted == null) mSelectionListener.onNothingSelected();
            else mSelectionListener.onValueSelected(e, mHighlighted);
        }
        invalidate();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            // The library's text for a chart without data.
            mInfoPaint.setColor(Color.rgb(247, 189, 51));
            mInfoPaint.setTextSize(dp(12f));
            mInfoPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            return;
        }
        drawChart(canvas);
        if (mDescription != null) {
            mInfoPaint.setColor(Color.BLACK);
            mInfoPaint.setTextSize(dp(8f));
            mInfoPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight() - dp(5f),
                    getHeight() - getPaddingBottom() - dp(5f), mInfoPaint);
        }
    }
}
