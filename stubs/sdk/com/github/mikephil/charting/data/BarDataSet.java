// Stand-in for MPAndroidChart (com.github.mikephil.charting), the earnings bar chart. Not served
// by any registry here. A labelled list of bars and how they look.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Utils;
import java.util.ArrayList;
import java.util.List;

public class BarDataSet implements IBarDataSet {
    private final List<BarEntry> mEntries;
    private final String mLabel;
    protected List<Integer> mColors = new ArrayList<>();
    protected ValueFormatter mValueFormatter;
    protected float mValueTextSize = Utils.convertDpToPixel(17f);
    protected Typeface mValueTypeface;
    private int mHighLightColor = Color.rgb(0, 0, 0);
    private int mHighLightAlpha = 120;
    private int mBarShadowColor = Color.rgb(215, 215, 215);
    private int mBarBorderColor = Color.BLACK;

    public BarDataSet(List<BarEntry> yVals, String label) {
        mEntries = yVals == null ? new ArrayList<BarEntry>() : yVals;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public String getLabel() { return mLabel; }

    /** Every bar gets this one color. */
    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    @Override
    public List<Integer> getColors() { return mColors; }

    public void setColors(List<Integer> colors) { mColors = colors; }

    public void setValueFormatter(ValueFormatter formatter) { mValueFormatter = formatter; }

    /**
     * Null until set in this stub; the library falls back to a default formatter.
     */
    public ValueFormatter getValueFormatter() { return mValueFormatter; }

    /** Size in dp. */
    public void setValueTextSize(float size) { mValueTextSize = Utils.convertDpToPixel(size); }

    public float getValueTextSize() { return mValueTextSize; }

    public void setValueTypeface(Typeface tf) { mValueTypeface = tf; }

    public Typeface getValueTypeface() { return mValueTypeface; }

    @Override
    public int getEntryCount() { return mEntries.size(); }

    @Override
    public BarEntry getEntryForIndex(int index) { return mEntries.get(index); }

    @Override
    public BarEntry getEntryForXValue(float xValue, float closestToY) {
        BarEntry best = null;
        for (BarEntry e : mEntries) {
            if (best == null || Math.abs(e.getX() - xValue) < Math.abs(best.getX() - xValue)) best = e;
        }
        return best;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() { return YAxis.AxisDependency.LEFT; }

    @Override
    public boolean isHighlightEnabled() { return true; }

    @Override
    public int getHighLightColor() { return mHighLightColor; }

    @Override
    public int getHighLightAlpha() { return mHighLightAlpha; }

    @Override
    public int getBarBorderColor() { return mBarBorderColor; }

    @Override
    public int getBarShadowColor() { return mBarShadowColor; }

    @Override
    public float getXMin() {
        float m = Float.MAX_VALUE;
        for (BarEntry e : mEntries) m = Math.min(m, e.getX());
        return m;
    }

    @Override
    public float getXMax() {
        float m = -Float.MAX_VALUE;
        for (BarEntry e : mEntries) m = Math.max(m, e.getX());
        return m;
    }

    @Override
    public float getYMin() {
        float m = Float.MAX_VALUE;
        for (BarEntry e : mEntries) m = Math.min(m, e.getY());
        return m;
    }

    @Override
    public float getYMax() {
        float m = -Float.MAX_VALUE;
        for (BarEntry e : mEntries) m = Math.max(m, e.getY());
        return m;
    }
}
