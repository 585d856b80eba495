// Stand-in for MPAndroidChart (com.github.mikephil.charting), the earnings bar chart. Not served
// by any registry here. The x axis and where its labels sit.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    /**
     * The stub chart ignores this and always labels below.
     */
    public void setPosition(XAxisPosition position) { mPosition = position; }

    public XAxisPosition getPosition() { return mPosition; }
}
