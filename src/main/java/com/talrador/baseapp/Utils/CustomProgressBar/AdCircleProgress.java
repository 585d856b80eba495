/*
 * Draws a grey full circle as the track, then a red arc clockwise from the top covering
 * progress/100 of a turn, then the centre drawable inset inside the ring. setAdProgress stores a
 * clamped value in a volatile field and calls postInvalidate, which works from any thread.
 * setAttributeResourceId uses invalidate, so it must be called on the UI thread.
 */
package com.talrador.baseapp.Utils.CustomProgressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress ring (0..100) drawn around a centre image, as used by the SOS button:
 * setAttributeResourceId sets the centre drawable, setAdProgress the ring (callable from a timer thread).
 */
public class AdCircleProgress extends View {
    private static final int MAX = 100;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private Drawable centre;
    private volatile int progress;

    public AdCircleProgress(Context context) {
        this(context, null);
    }

    public AdCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 6 dp stroke converted to pixels: at density 2.0 it is 12 px.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.RED);
    }

    public void setAttributeResourceId(int resId) {
        centre = getContext().getDrawable(resId);
        invalidate();
    }

    public void setAdProgress(int value) {
        // Clamped to 0..100, so -5 becomes 0 and 130 becomes 100.
        progress = Math.max(0, Math.min(MAX, value));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke, because the stroke is centred on the path and would otherwise
        // spill past the padding.
        float half = progressPaint.getStrokeWidth() / 2;
        arc.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawOval(arc, trackPaint);
        // A start of -90 is twelve o'clock. Progress 25 sweeps 360*25/100 = 90 degrees, and
        // useCenter false draws only the arc, not a wedge.
        canvas.drawArc(arc, -90, 360f * progress / MAX, false, progressPaint);
        if (centre != null) {
            // With a 12 px stroke, the drawable sits 24 px inside the oval's box on every side.
            int inset = (int) (progressPaint.getStrokeWidth() * 2);
            centre.setBounds((int) arc.left + inset, (int) arc.top + inset, (int) arc.right - inset, (int) arc.bottom - inset);
            centre.draw(canvas);
        }
    }
}
