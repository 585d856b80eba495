/*
 * Replaces BarChart's renderer in the constructor with a rounded-corner one. It is built from the
 * chart's own animator and viewport handler, so animation and scaling stay shared with the chart.
 */
package com.talrador.baseapp.Utils;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.utils.Utils;

import app.chart.RoundedBarChartRenderer;

/** Bar chart whose bars, shadows and highlights are drawn with rounded corners. */
public class RoundedBarChart extends BarChart {

    public RoundedBarChart(Context context) {
        this(context, null);
    }

    public RoundedBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        RoundedBarChartRenderer renderer = new RoundedBarChartRenderer(this, getAnimator(), getViewPortHandler());
        // 6 dp converted to pixels and truncated to an int. The chart's Utils are initialised by
        // the BarChart constructor that runs just before this.
        renderer.cornerRadius = (int) Utils.convertDpToPixel(6f);
        renderer.tempRect = new RectF();
        setRenderer(renderer);
    }
}
