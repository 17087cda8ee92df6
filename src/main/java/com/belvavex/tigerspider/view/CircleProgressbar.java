/*
 * Draws a filled disc, an outline ring and a progress arc inside a TextView, then the text on top.
 * A main-thread Handler drives progress with one Runnable that reposts itself after each step
 * until the end value is reached, and start() and detaching both cancel any pending step so only
 * one chain of steps runs at a time.
 */
package com.belvavex.tigerspider.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Countdown ring of the welcome screen (the skip button). start() moves the progress by one step
 * every timeMillis / 100 ms, from 0 to 100 for COUNT or from 100 to 0 for COUNT_BACK, and reports
 * every step to the listener. The text set in the layout (e.g. 跳过) is drawn in the middle.
 * Ticking stops when the view leaves its window, so a finished screen gets no more steps.
 */
public class CircleProgressbar extends TextView {

    public enum ProgressType {
        COUNT, COUNT_BACK
    }

    private int mOutLineColor = Color.BLACK;
    private int mOutLineWidth = 2;
    private int mInCircleColor = Color.TRANSPARENT;
    private int mProgressColor = Color.BLUE;
    private int mProgressLineWidth = 8;
    private ProgressType mProgressType = ProgressType.COUNT;
    /**
     * Total run time; each of the 100 steps waits mTimeMillis / 100 ms by integer division, so
     * 3000 gives 30 ms steps and anything under 100 gives no delay.
     */
    private long mTimeMillis = 3000;
    private int mProgress;
    /**
     * Handed back unchanged to the listener, so one listener can tell several bars apart.
     */
    private int mListenerWhat;
    private OnCountdownProgressListener mListener;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    /**
     * Bound to the main looper so steps run on the UI thread, where invalidate and the listener
     * calls are allowed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            boolean done;
            if (mProgressType == ProgressType.COUNT) {
                mProgress++;
                // Using >= and <= rather than == ends the run even if progress was already past
                // the end value when the step ran.
                done = mProgress >= 100;
            } else {
                mProgress--;
                done = mProgress <= 0;
            }
            invalidate();
            // The listener also receives the last step (100 or 0); no step is posted after it.
            if (mListener != null) {
                mListener.onProgress(mListenerWhat, mProgress);
            }
            if (!done) {
                mHandler.postDelayed(this, mTimeMillis / 100);
            }
        }
    };

    public CircleProgressbar(Context context) {
        this(context, null);
    }

    public CircleProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
    }

    public void setOutLineColor(int outLineColor) {
        mOutLineColor = outLineColor;
        invalidate();
    }

    public void setInCircleColor(int inCircleColor) {
        mInCircleColor = inCircleColor;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        mProgressColor = progressColor;
        invalidate();
    }

    public void setProgressLineWidth(int progressLineWidth) {
        mProgressLineWidth = progressLineWidth;
        invalidate();
    }

    public void setProgressType(ProgressType progressType) {
        // Read on every step, so call start() after changing it to reset progress to the new
        // starting value.
        mProgressType = progressType;
    }

    /**
     * Read each time a step is posted, so a change during a run takes effect from the next step.
     */
    public void setTimeMillis(long timeMillis) {
        mTimeMillis = timeMillis;
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        mListenerWhat = what;
        mListener = listener;
    }

    /**
     * Starts (or restarts) the countdown from the beginning.
     */
    public void start() {
        // Removing any pending step first keeps a restart from running two chains of steps at
        // double speed.
        mHandler.removeCallbacks(mTick);
        mProgress = mProgressType == ProgressType.COUNT ? 0 : 100;
        invalidate();
        mHandler.postDelayed(mTick, mTimeMillis / 100);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, the posted Runnable would keep firing and keep a reference to the view
        // after it is gone.
        mHandler.removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rings fit the smaller side and are centred: a 100 x 60 view gives a 60 px circle centred
        // at (50, 30).
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the outline stroke is taken off so the stroke stays inside the view's bounds.
        float outRadius = size / 2f - mOutLineWidth / 2f;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mInCircleColor);
        canvas.drawCircle(cx, cy, outRadius, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mOutLineWidth);
        mPaint.setColor(mOutLineColor);
        canvas.drawCircle(cx, cy, outRadius, mPaint);

        // The arc lies inside the outline: size 60, outline 2 and progress width 8 give radius 30
        // - 2 - 4 = 24.
        float arcRadius = size / 2f - mOutLineWidth - mProgressLineWidth / 2f;
        mArcRect.set(cx - arcRadius, cy - arcRadius, cx + arcRadius, cy + arcRadius);
        mPaint.setStrokeWidth(mProgressLineWidth);
        mPaint.setColor(mProgressColor);
        // Starts at -90 degrees (12 o'clock) and sweeps clockwise; progress 25 gives a 90-degree
        // sweep.
        canvas.drawArc(mArcRect, -90, 360f * mProgress / 100, false, mPaint);

        // The text is drawn last so it sits over the rings.
        super.onDraw(canvas);
    }

    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }
}
