// Stand-in for WaveformSeekBar (com.masoudss.lib), the audio waveform the chat screens draw for a
// voice message while it records and plays. Not served by any registry here. It keeps the samples
// it is given, draws them as bars scaled to the loudest one, and colours the played part up to
// progress / maxProgress.
package com.masoudss.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WaveformSeekBar extends View {
    private final Paint playedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint restPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] sample = new int[0];
    private int progress;
    private float maxProgress = 100f;

    public WaveformSeekBar(Context context) {
        this(context, null);
    }

    public WaveformSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        playedPaint.setColor(Color.DKGRAY);
        restPaint.setColor(Color.LTGRAY);
    }

    /** The amplitudes to draw; the array is copied. */
    public void setSampleFrom(int[] samples) {
        sample = samples == null ? new int[0] : samples.clone();
        invalidate();
    }

    public int[] getSample() {
        return sample.clone();
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sample.length == 0) return;
        int max = 1;
        for (int v : sample) max = Math.max(max, Math.abs(v));
        float left = getPaddingLeft();
        float width = getWidth() - left - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float barWidth = width / sample.length;
        float centerY = getPaddingTop() + height / 2f;
        float playedX = left + width * Math.max(0f, Math.min(1f, progress / maxProgress));
        for (int i = 0; i < sample.length; i++) {
            float x = left + i * barWidth;
            float half = Math.max(1f, height * Math.abs(sample[i]) / max / 2f);
            canvas.drawRect(x + barWidth * 0.2f, centerY - half, x + barWidth * 0.8f, centerY + half,
                    x < playedX ? playedPaint : restPaint);
        }
    }
}
