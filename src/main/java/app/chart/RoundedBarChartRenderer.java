/*
 * Draws MPAndroidChart bars with rounded corners by overriding the bar, shadow and highlight
 * drawing of BarChartRenderer to use drawRoundRect with cornerRadius. drawDataSet feeds a data set
 * into its BarBuffer, converts the values to pixels and draws one rounded rect per visible bar,
 * after full-height rounded shadows when shadows are on. drawHighlighted redraws each highlighted
 * bar with the highlight paint. Both methods use the base class's shared paints and rects, and a
 * cornerRadius of 0 gives square corners.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.talrador.baseapp.Utils.RoundedBarChart;

public final class RoundedBarChartRenderer extends BarChartRenderer {
    /**
     * Corner radius in pixels, used for bars, shadows and highlights alike.
     */
    public int cornerRadius;
    /**
     * Scratch rect reused for every shadow bar in drawDataSet.
     */
    public RectF tempRect;

    public RoundedBarChartRenderer(RoundedBarChart roundedBarChart, ChartAnimator chartAnimator, ViewPortHandler viewPortHandler) {
        super(roundedBarChart, chartAnimator, viewPortHandler);
    }

    @Override
    public final void drawHighlighted(Canvas canvas, Highlight[] highlights) {
        RoundedBarChart roundedBarChart = (RoundedBarChart) this.mChart;
        BarData barData = roundedBarChart.getBarData();
        // Each highlight is resolved to its data set and entry; data sets with highlighting
        // disabled and entries outside the visible x range are skipped.
        for (Highlight highlight : highlights) {
            IBarDataSet barDataSet = barData.getDataSetByIndex(highlight.getDataSetIndex());
            if (barDataSet != null && barDataSet.isHighlightEnabled()) {
                BarEntry barEntry = barDataSet.getEntryForXValue(highlight.getX(), highlight.getY());
                if (isInBoundsX(barEntry, barDataSet)) {
                    Transformer transformer = roundedBarChart.getTransformer(barDataSet.getAxisDependency());
                    this.mHighlightPaint.setColor(barDataSet.getHighLightColor());
                    this.mHighlightPaint.setAlpha(barDataSet.getHighLightAlpha());
                    float y = barEntry.getY();
                    // Fills mBarRect in pixels from x minus to x plus half the bar width and from
                    // 0 to y; for example, a bar width of 0.8 spans x-0.4 to x+0.4.
                    prepareBarHighlight(barEntry.getX(), y, 0.0f, barData.getBarWidth() / 2.0f, transformer);
                    RectF barRect = this.mBarRect;
                    barRect.centerX();
                    float radius = this.cornerRadius;
                    canvas.drawRoundRect(barRect, radius, radius, this.mHighlightPaint);
                }
            }
        }
    }

    @Override
    public final void drawDataSet(Canvas canvas, IBarDataSet barDataSet, int index) {
        RoundedBarChart roundedBarChart = (RoundedBarChart) this.mChart;
        Transformer transformer = roundedBarChart.getTransformer(barDataSet.getAxisDependency());
        Paint borderPaint = this.mBarBorderPaint;
        borderPaint.setColor(barDataSet.getBarBorderColor());
        borderPaint.setStrokeWidth(Utils.convertDpToPixel(0.0f));
        boolean drawShadow = roundedBarChart.isDrawBarShadowEnabled();
        int radius = this.cornerRadius;
        ViewPortHandler viewPortHandler = this.mViewPortHandler;
        if (drawShadow) {
            // Rounded shadow behind every visible bar
            Paint shadowPaint = this.mShadowPaint;
            shadowPaint.setColor(barDataSet.getBarShadowColor());
            float halfWidth = roundedBarChart.getBarData().getBarWidth() / 2.0f;
            int count = Math.min((int) Math.ceil(barDataSet.getEntryCount() * 1.0f), barDataSet.getEntryCount());
            // Shadows take the bar's width but the full content-rect height, whatever the entry's
            // value.
            for (int j = 0; j < count; j++) {
                float x = barDataSet.getEntryForIndex(j).getX();
                RectF shadowRect = this.tempRect;
                shadowRect.left = x - halfWidth;
                shadowRect.right = x + halfWidth;
                transformer.rectValueToPixel(shadowRect);
                // Entries are taken in x order: bars whose right edge is left of the viewport are
                // skipped, and the first bar starting past the right edge ends the loop.
                if (viewPortHandler.isInBoundsLeft(shadowRect.right)) {
                    if (!viewPortHandler.isInBoundsRight(shadowRect.left)) {
                        break;
                    }
                    RectF contentRect = viewPortHandler.getContentRect();
                    shadowRect.top = contentRect.top;
                    shadowRect.bottom = contentRect.bottom;
                    float shadowRadius = radius;
                    canvas.drawRoundRect(shadowRect, shadowRadius, shadowRadius, shadowPaint);
                }
            }
        }
        BarBuffer barBuffer = this.mBarBuffers[index];
        roundedBarChart.isInverted(barDataSet.getAxisDependency());
        barBuffer.setBarWidth(roundedBarChart.getBarData().getBarWidth());
        // feed writes four floats per bar (left, top, right, bottom) into buffer, which the loop
        // below walks in steps of 4.
        barBuffer.feed(barDataSet);
        float[] buffer = barBuffer.buffer;
        transformer.pointValuesToPixel(buffer);
        // With one colour the paint is set once; otherwise paintColor sets a colour for each bar.
        boolean singleColor = barDataSet.getColors().size() == 1;
        Paint renderPaint = this.mRenderPaint;
        if (singleColor) {
            renderPaint.setColor(barDataSet.getColors().get(0).intValue());
        }
        for (int j = 0; j < buffer.length; j += 4) {
            int rightIndex = j + 2;
            if (viewPortHandler.isInBoundsLeft(buffer[rightIndex])) {
                // Returns rather than breaks, ending the data set once a bar starts past the right
                // edge.
                if (!viewPortHandler.isInBoundsRight(buffer[j])) {
                    return;
                }
                if (!singleColor) {
                    paintColor(renderPaint, barDataSet, j);
                }
                float barRadius = radius;
                canvas.drawRoundRect(buffer[j], buffer[j + 1], buffer[rightIndex], buffer[j + 3], barRadius, barRadius, renderPaint);
            }
        }
    }

    /**
     * The bar index is j / 4, and colours cycle through the list; for example, j=12 is bar 3,
     * which gets colour 1 when there are 2 colours.
     */
    private static void paintColor(Paint renderPaint, IBarDataSet barDataSet, int j) {
        renderPaint.setColor(barDataSet.getColors().get((j / 4) % barDataSet.getColors().size()).intValue());
    }
}
