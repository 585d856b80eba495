// Stand-in for VersatileProgressBar's ProgBar (com.aseem.versatileprogressbar), the animated
// loading indicator the app's screens and list rows show while a request runs. Not served by any
// registry here. It draws a row of dots, one of them highlighted, and moves the highlight while
// the view is shown.
package com.aseem.versatileprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgBar extends View {
    private static final int DOTS = 3;
    private static final long STEP_MS = 250L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int activeDot;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            activeDot = (activeDot + 1) % DOTS;
            invalidate();
            if (isShown()) postDelayed(this, STEP_MS);
        }
    };

    public ProgBar(Context context) {
        this(context, null);
    }

    public ProgBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.GRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dot = 8 * density;
        int w = (int) (DOTS * dot * 2) + getPaddingLeft() + getPaddingRight();
        int h = (int) (dot * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / DOTS;
        float cy = getHeight() / 2f;
        float radius = Math.min(cell, getHeight()) / 4f;
        for (int i = 0; i < DOTS; i++) {
            paint.setAlpha(i == activeDot ? 255 : 90);
            canvas.drawCircle(getPaddingLeft() + cell * (i + 0.5f), cy, radius, paint);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        removeCallbacks(step);
        if (isShown()) postDelayed(step, STEP_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
