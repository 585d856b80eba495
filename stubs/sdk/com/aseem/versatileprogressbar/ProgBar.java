// Stand-in for the versatile-progressbar library's ProgBar (a JitPack library not served by a
// registry): an indeterminate progress indicator that layouts place and code shows or hides.
package com.aseem.versatileprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgBar extends ProgressBar {

    public ProgBar(Context context) {
        this(context, null);
    }

    public ProgBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
