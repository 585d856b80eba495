// Stand-in for MPAndroidChart (com.github.mikephil.charting), the earnings bar chart. Not served
// by any registry here. What a renderer reads of a set of bars.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import java.util.List;

public interface IBarDataSet {
    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    /** The entry at x (the closest one), or null for an empty set. */
    BarEntry getEntryForXValue(float xValue, float closestToY);

    List<Integer> getColors();

    YAxis.AxisDependency getAxisDependency();

    boolean isHighlightEnabled();

    int getHighLightColor();

    int getHighLightAlpha();

    int getBarBorderColor();

    int getBarShadowColor();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();
}
