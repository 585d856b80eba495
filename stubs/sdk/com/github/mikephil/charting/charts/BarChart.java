// Stand-in for MPAndroidChart (com.github.mikephil.charting), the earnings bar chart. Not served
// by any registry here. A view that lays its bars out over the data's x and y range, has its
// renderer draw them, and writes the x axis labels through the axis formatter.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChart extends View implements BarDataProvider {
    protected BarData mData;
    protected final ChartAnimator mAnimator = new ChartAnimator();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * Kept but never drawn here; the library draws the description text in the chart's corner.
     */
    protected Description mDescription = new Description();
    protected BarChartRenderer mRenderer;
    /**
     * Always empty in this stub, since nothing sets highlights; the library fills it through
     * highlightValue.
     */
    protected Highlight[] mIndicesToHighlight = new Highlight[0];
    protected boolean mDrawBarShadow;
    /**
     * Touch, drag, double-tap zoom and pinch flags are only stored here and no touch handling
     * reads them, whereas the library's chart pans and zooms by them.
     */
    protected boolean mTouchEnabled = true;
    protected boolean mDragEnabled = true;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mPinchZoomEnabled;
    protected final Paint mGridBackgroundPaint = new Paint();
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mAxisLabelPaint.setColor(Color.BLACK);
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRenderer(BarChartRenderer renderer) { mRenderer = renderer; }

    public BarChartRenderer getRenderer() { return mRenderer; }

    public ChartAnimator getAnimator() { return mAnimator; }

    public ViewPortHandler getViewPortHandler() { return mViewPortHandler; }

    public void setData(BarData data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public BarData getBarData() { return mData; }

    /** Re-reads the data: new buffers for the renderer and a redraw. */
    public void notifyDataSetChanged() {
        mRenderer.initBuffers();
        invalidate();
    }

    public void setDescription(Description desc) { mDescription = desc; }

    public void setGridBackgroundColor(int color) { mGridBackgroundPaint.setColor(color); }

    public XAxis getXAxis() { return mXAxis; }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }

    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }

    public void setDoubleTapToZoomEnabled(boolean enabled) { mDoubleTapToZoomEnabled = enabled; }

    public void setPinchZoom(boolean enabled) { mPinchZoomEnabled = enabled; }

    public void setDrawBarShadow(boolean enabled) { mDrawBarShadow = enabled; }

    @Override
    public boolean isDrawBarShadowEnabled() { return mDrawBarShadow; }

    @Override
    public boolean isInverted(YAxis.AxisDependency axis) {
        return (axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight).isInverted();
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data this stub draws nothing, where the library's chart shows its no-data text.
        if (mData == null || mData.getDataSetCount() == 0) return;
        float labelRoom = mXAxis.isEnabled() ? mXAxis.getTextSize() * 2f : 0f;
        mViewPortHandler.restrainViewPort(getWidth(), getHeight(), getPaddingLeft(), getPaddingTop(),
                getPaddingRight(), getPaddingBottom() + labelRoom);
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMax = 0f, yMin = 0f;
        for (IBarDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
            yMin = Math.min(yMin, set.getYMin());
            yMax = Math.max(yMax, set.getYMax());
        }
        if (xMin > xMax) return;
        float half = mData.getBarWidth() / 2f;
        float deltaY = yMax - yMin == 0f ? 1f : yMax - yMin;
        mLeftAxisTransformer.prepareMatrixValuePx(xMin - half, xMax - xMin + 2 * half, deltaY, yMin);
        mRightAxisTransformer.prepareMatrixValuePx(xMin - half, xMax - xMin + 2 * half, deltaY, yMin);
        canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        // No axis lines, grid lines, y axis labels, legend or bar value labels are drawn here,
        // though the library draws them as its settings ask.
        mRenderer.drawData(canvas);
        mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        if (mXAxis.isEnabled()) drawXLabels(canvas, xMin, xMax);
    }

    /**
     * Labels always go below the content area whatever the x axis position says, while the library
     * places them by that position.
     */
    private void drawXLabels(Canvas canvas, float xMin, float xMax) {
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        RectF content = mViewPortHandler.getContentRect();
        int count = Math.min(mXAxis.getLabelCount(), (int) (xMax - xMin) + 1);
        float step = count > 1 ? (xMax - xMin) / (count - 1) : 1f;
        for (int i = 0; i < count; i++) {
            float x = Math.round(xMin + i * step);
            float[] pt = {x, 0f};
            mLeftAxisTransformer.pointValuesToPixel(pt);
            canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(x), pt[0],
                    content.bottom + mXAxis.getTextSize() * 1.5f, mAxisLabelPaint);
        }
    }
}
