// Stand-in for MPAndroidChart (com.github.mikephil.charting), the earnings bar chart. Not served
// by any registry here. Turns a value into the label drawn for it.
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.format(Locale.US, "%.1f", value);
    }
}
