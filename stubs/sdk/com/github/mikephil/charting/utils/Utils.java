// Stand-in for MPAndroidChart (com.github.mikephil.charting), the earnings bar chart. Not served
// by any registry here. Unit helpers.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public final class Utils {
    private Utils() {}

    /** dp to pixels with the display's density. */
    public static float convertDpToPixel(float dp) {
        // Unlike the library, needs no Utils.init first.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
