// Stand-in for MPAndroidChart (com.github.mikephil.charting), the earnings bar chart. Not served
// by any registry here. Animation phases; charts here are drawn at full phase.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    /**
     * Never changed here, unlike the library, whose animate calls change them.
     */
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public float getPhaseX() { return mPhaseX; }

    public float getPhaseY() { return mPhaseY; }
}
