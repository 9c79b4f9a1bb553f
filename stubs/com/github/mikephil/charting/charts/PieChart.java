/*
 * Stand-in for com.github.mikephil.charting.charts.PieChart (MPAndroidChart, which no registry
 * serves): a View that draws its PieData as a ring of slices in the data set's colours, with the
 * slice gap, the hole and the transparent circle, the value texts (when their size is above 0) and
 * the legend. A drag turns the pie (slowing down after release by the friction coefficient); a tap
 * hit-tests the touch angle against the slices and reports the slice through the
 * OnChartValueSelectedListener the code sets, as a Highlight whose x is the slice index. A tap on
 * the selected slice again, or outside the pie, reports nothing selected.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;
import java.util.Locale;

/**
 * Draws the pie data as a ring of slices, much as the library's PieChart does, and turns a drag
 * into rotation and a tap into a selection report. It draws less than the library: there is no
 * centre text, no entry labels, and the legend is bare colour squares with no label text.
 * notifyDataSetChanged fills the angle arrays that both drawChart and highlightAt read.
 */
public class PieChart extends Chart<PieData> {

    private boolean mRotationEnabled = true;
    /** Where the first slice starts, in degrees clockwise from 3 o'clock (270 = 12 o'clock). */
    private float mRotationAngle = 270f;
    private float mHoleRadiusPercent = 50f;
    private int mHoleColor = Color.WHITE;
    /**
     * Fixed at 55 here, and the ring is always white at the alpha that is set; the library lets
     * both this circle's radius and its colour be set.
     */
    private final float mTransparentCircleRadiusPercent = 55f;
    private int mTransparentCircleAlpha = 100;
    /** How far out a selected slice is drawn, in px (the library's default). */
    private final float mSelectionShift = 18f;

    private float[] mDrawAngles = new float[0];
    private float[] mAbsoluteAngles = new float[0];

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mOuter = new RectF();
    private final RectF mInner = new RectF();

    // touch state
    private float mTouchStartX, mTouchStartY, mStartAngle;
    private boolean mRotating;
    private Highlight mLastHighlighted;
    private long mLastSampleTime;
    private float mLastSampleAngle, mAngularVelocity;
    private long mDecelerationLastTime;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    /** Radius of the hole in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    @Override
    public void notifyDataSetChanged() {
        int count = mData == null ? 0 : mData.getDataSet().getEntries().size();
        mDrawAngles = new float[count];
        mAbsoluteAngles = new float[count];
        float sum = mData == null ? 0f : mData.getYValueSum();
        for (int i = 0; i < count; i++) {
            float value = Math.abs(mData.getDataSet().getEntries().get(i).getValue());
            mDrawAngles[i] = sum == 0f ? 0f : 360f * value / sum;
            mAbsoluteAngles[i] = (i == 0 ? 0f : mAbsoluteAngles[i - 1]) + mDrawAngles[i];
        }
        invalidate();
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        int i = (int) h.getX();
        if (mData == null || i < 0 || i >= mData.getDataSet().getEntries().size()) return null;
        return mData.getDataSet().getEntries().get(i);
    }

    /**
     * A fixed height for one row of squares; the library measures its legend from the entry texts
     * and their font.
     */
    private float legendHeight() {
        return mLegend.isEnabled() ? dp(8f) + dp(6f) : 0f;
    }

    private float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - legendHeight()) / 2f;
    }

    /** Radius of the pie: half the smaller side of the content, less the selection shift. */
    private float radius() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom() - legendHeight();
        return Math.max(0f, Math.min(w, h) / 2f - mSelectionShift);
    }

    /** The angle of a point around the centre, in degrees clockwise from 3 o'clock, 0..360. */
    private float angleForPoint(float x, float y) {
        double a = Math.toDegrees(Math.atan2(y - centerY(), x - centerX()));
        return normalized((float) a);
    }

    private static float normalized(float angle) {
        angle %= 360f;
        return angle < 0f ? angle + 360f : angle;
    }

    /** The slice under a touch point, or null when the point is off the pie or no slice is there. */
    private Highlight highlightAt(float x, float y) {
        if (mData == null) return null;
        if (Math.hypot(x - centerX(), y - centerY()) > radius()) return null;
        if (mPhaseY <= 0f) return null;
        float a = normalized(angleForPoint(x, y) - mRotationAngle) / mPhaseY;
        List<PieEntry> entries = mData.getDataSet().getEntries();
        for (int i = 0; i < mAbsoluteAngles.length; i++) {
            if (mAbsoluteAngles[i] > a) return new Highlight(i, entries.get(i).getY(), 0);
        }
        return null;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float cx = centerX(), cy = centerY(), radius = radius();
        if (radius <= 0f) return;
        float innerRadius = radius * mHoleRadiusPercent / 100f;
        int visible = 0;
        for (float angle : mDrawAngles) if (angle > 0f) visible++;
        float sliceSpace = visible <= 1 ? 0f : dp(set.getSliceSpaceDp());

        float angle = 0f;
        for (int j = 0; j < entries.size(); j++) {
            float sliceAngle = mDrawAngles[j];
            if (sliceAngle > 0f) {
                boolean selected = mHighlighted != null && (int) mHighlighted.getX() == j;
                float r = selected ? radius + mSelectionShift : radius;
                mOuter.set(cx - r, cy - r, cx + r, cy + r);
                mInner.set(cx - innerRadius, cy - innerRadius, cx + innerRadius, cy + innerRadius);
                float spaceOuter = (float) Math.toDegrees(sliceSpace / r);
                float startOuter = mRotationAngle + (angle + spaceOuter / 2f) * mPhaseY;
                float sweepOuter = Math.max(0f, (sliceAngle - spaceOuter) * mPhaseY);
                mPath.reset();
                if (sweepOuter >= 360f - 0.001f) {
                    mPath.addCircle(cx, cy, r, Path.Direction.CW);
                    if (innerRadius > 0f) mPath.addCircle(cx, cy, innerRadius, Path.Direction.CCW);
                } else if (innerRadius > 0f) {
                    float spaceInner = (float) Math.toDegrees(sliceSpace / innerRadius);
                    float startInner = mRotationAngle + (angle + spaceInner / 2f) * mPhaseY;
                    float sweepInner = Math.max(0f, (sliceAngle - spaceInner) * mPhaseY);
                    mPath.arcTo(mOuter, startOuter, sweepOuter);
                    mPath.arcTo(mInner, startInner + sweepInner, -sweepInner);
                    mPath.close();
                } else {
                    mPath.moveTo(cx, cy);
                    mPath.arcTo(mOuter, startOuter, sweepOuter);
                    mPath.close();
                }
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(j));
                canvas.drawPath(mPath, mPaint);
            }
            angle += sliceAngle * mPhaseX;
        }

        // The hole in the hole colour, and the half-transparent ring around it.
        mPaint.setColor(mHoleColor);
        canvas.drawCircle(cx, cy, innerRadius, mPaint);
        float transparentRadius = radius * mTransparentCircleRadiusPercent / 100f;
        if (mTransparentCircleAlpha > 0 && transparentRadius > innerRadius) {
            mPaint.setColor(Color.argb(mTransparentCircleAlpha, 255, 255, 255));
            mPath.reset();
            mPath.addCircle(cx, cy, transparentRadius, Path.Direction.CW);
            mPath.addCircle(cx, cy, innerRadius, Path.Direction.CCW);
            canvas.drawPath(mPath, mPaint);
        }

        // Values, in the middle of each slice's ring.
        float textSize = dp(set.getValueTextSizeDp());
        if (textSize > 0f) {
            // Values are always white and formatted with one decimal in US format here, where the
            // library uses the data set's value colour and value formatter.
            mPaint.setColor(Color.WHITE);
            mPaint.setTextSize(textSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
            float mid = (radius + innerRadius) / 2f;
            angle = 0f;
            for (int j = 0; j < entries.size(); j++) {
                if (mDrawAngles[j] > 0f) {
                    double a = Math.toRadians(mRotationAngle + (angle + mDrawAngles[j] / 2f) * mPhaseY);
                    canvas.drawText(String.format(Locale.US, "%.1f", entries.get(j).getValue()),
                            cx + (float) (mid * Math.cos(a)), cy + (float) (mid * Math.sin(a)) + textSize / 3f, mPaint);
                }
                angle += mDrawAngles[j] * mPhaseX;
            }
        }

        // Legend: one square per slice in its colour, bottom left.
        if (mLegend.isEnabled()) {
            // Only one coloured square per slice, all in a single row with no wrapping; the
            // library's legend also writes each entry's label beside its form.
            float size = dp(8f), x = getPaddingLeft(), y = getHeight() - getPaddingBottom() - size;
            for (int j = 0; j < entries.size(); j++) {
                mPaint.setColor(set.getColor(j));
                canvas.drawRect(x, y, x + size, y + size, mPaint);
                x += size + dp(6f);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(mDeceleration);
                mAngularVelocity = 0f;
                mRotating = false;
                mTouchStartX = x;
                mTouchStartY = y;
                mStartAngle = angleForPoint(x, y) - mRotationAngle;
                mLastSampleTime = event.getEventTime();
                mLastSampleAngle = angleForPoint(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mRotating && mRotationEnabled
                        && Math.hypot(x - mTouchStartX, y - mTouchStartY) > dp(8f)) {
                    mRotating = true;
                    ViewParent parent = getParent();
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                }
                if (mRotating) {
                    float now = angleForPoint(x, y);
                    long dt = event.getEventTime() - mLastSampleTime;
                    if (dt > 0) {
                        float delta = normalized(now - mLastSampleAngle + 180f) - 180f;
                        mAngularVelocity = delta * 1000f / dt;
                        mLastSampleTime = event.getEventTime();
                        mLastSampleAngle = now;
                    }
                    mRotationAngle = normalized(now - mStartAngle);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mRotating) {
                    mRotating = false;
                    if (mDragDecelerationEnabled && mAngularVelocity != 0f) {
                        mDecelerationLastTime = android.os.SystemClock.uptimeMillis();
                        postOnAnimation(mDeceleration);
                    }
                } else {
                    Highlight h = highlightAt(x, y);
                    if (h == null || h.equalTo(mLastHighlighted)) {
                        highlightValue(null, true);
                        mLastHighlighted = null;
                    } else {
                        highlightValue(h, true);
                        mLastHighlighted = h;
                    }
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mRotating = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Keeps a released spin going, slowing it by the friction coefficient each frame. */
    private final Runnable mDeceleration = new Runnable() {
        @Override
        public void run() {
            long now = android.os.SystemClock.uptimeMillis();
            mAngularVelocity *= mDragDecelerationFrictionCoef;
            mRotationAngle = normalized(mRotationAngle + mAngularVelocity * (now - mDecelerationLastTime) / 1000f);
            mDecelerationLastTime = now;
            invalidate();
            if (Math.abs(mAngularVelocity) >= 0.001f) postOnAnimation(this);
            else mAngularVelocity = 0f;
        }
    };
}
