// Stand-in for MPAndroidChart (com.github.mikephil.charting), the earnings bar chart. Not served
// by any registry here. What every axis shares: shown or not, text size.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected float mTextSize = Utils.convertDpToPixel(10f);

    public void setEnabled(boolean enabled) { mEnabled = enabled; }

    public boolean isEnabled() { return mEnabled; }

    /** Size in dp, between 6 and 24. */
    public void setTextSize(float size) { mTextSize = Utils.convertDpToPixel(Math.max(6f, Math.min(24f, size))); }

    public float getTextSize() { return mTextSize; }
}
