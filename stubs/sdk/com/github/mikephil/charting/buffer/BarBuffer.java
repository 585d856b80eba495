// Stand-in for MPAndroidChart (com.github.mikephil.charting), the earnings bar chart. Not served
// by any registry here. Left, top, right, bottom of every bar of a set, four floats a bar.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarBuffer {
    public float[] buffer;
    protected float mBarWidth = 1f;

    public BarBuffer(int size) {
        buffer = new float[size];
    }

    public void setBarWidth(float barWidth) { mBarWidth = barWidth; }

    /** Fills the buffer from the set's entries, bars standing on 0. */
    public void feed(IBarDataSet data) {
        int count = data.getEntryCount();
        if (buffer.length != count * 4) buffer = new float[count * 4];
        float half = mBarWidth / 2f;
        for (int i = 0; i < count; i++) {
            BarEntry e = data.getEntryForIndex(i);
            float y = e.getY();
            buffer[i * 4] = e.getX() - half;
            buffer[i * 4 + 1] = Math.max(y, 0f);
            buffer[i * 4 + 2] = e.getX() + half;
            buffer[i * 4 + 3] = Math.min(y, 0f);
        }
    }
}
