package app.drawing;

import colorutil.ColorMath;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Paints and colors used to draw shadows.
 */
final public class ShadowDrawer {

    /**
     * Filled in elsewhere; holds three colors matching the three stops in SHADOW_POSITIONS.
     */
    public static final int[] SHADOW_COLORS = new int[3];
    public static final float[] SHADOW_POSITIONS = {0.0f, 0.5f, 1.0f};

    /**
     * Holds four colors; the first two stops are both at 0, giving a hard edge at the start of the
     * gradient.
     */
    public static final int[] KEY_COLORS = new int[4];
    public static final float[] KEY_POSITIONS = {0.0f, 0.0f, 0.5f, 1.0f};

    public final Path path = new Path();
    public final Paint clearPaint = new Paint();
    public final Paint ambientPaint = new Paint();
    public final Paint blurPaint;
    public final Paint cornerPaint;

    public int ambientColor;
    public int keyColor;
    public int spotColor;

    public ShadowDrawer() {
        // Runs before blurPaint exists, so updateColors must touch only ambientPaint.
        updateColors(Color.BLACK);
        clearPaint.setColor(Color.TRANSPARENT);

        // Setup the blur paint
        blurPaint = new Paint(Paint.DITHER_FLAG);
        blurPaint.setStyle(Paint.Style.FILL);

        // The corner paint starts as a copy of the blur paint
        cornerPaint = new Paint(blurPaint);
    }

    /**
     * Derives the shadow colors from the given color.
     */
    public final void updateColors(int dimmedColor) {

        // Alpha 0x44 is 68 of 255, about 27 percent opacity.
        ambientColor = ColorMath.setAlpha(dimmedColor, 0x44);
        // Alpha 0x14 is 20 of 255, about 8 percent opacity.
        keyColor = ColorMath.setAlpha(dimmedColor, 0x14);
        // Alpha 0 makes the spot color fully transparent.
        spotColor = ColorMath.setAlpha(dimmedColor, 0x00);

        ambientPaint.setColor(ambientColor);
    }
}
