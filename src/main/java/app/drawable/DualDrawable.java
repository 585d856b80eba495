/*
 * Layers two drawables loaded from resources: draw paints the background, recolors its painted
 * pixels with tintColor, then paints the foreground on top untinted. Bounds changes go to both
 * layers, and padding comes from the background alone.
 */
package app.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import compat.PermissionChecker;

public final class DualDrawable extends Drawable {

    public final Drawable backgroundDrawable;
    public final Drawable foregroundDrawable;
    /**
     * Read on every draw; changing it does not itself trigger a redraw.
     */
    public int tintColor = -1;

    public DualDrawable(Context context) {
        backgroundDrawable = PermissionChecker.getDrawable(context, 0x7f080091);
        foregroundDrawable = PermissionChecker.getDrawable(context, 0x7f080092);
    }

    public final void draw(Canvas canvas) {
        backgroundDrawable.draw(canvas);
        // SRC_IN keeps only pixels the background already covered, so the tint takes the
        // background's shape; drawing the foreground before this step would tint it too.
        canvas.drawColor(tintColor, PorterDuff.Mode.SRC_IN);
        foregroundDrawable.draw(canvas);
    }

    public final int getOpacity() {
        return -3;
    }

    public final boolean getPadding(Rect padding) {
        return backgroundDrawable.getPadding(padding);
    }

    public final void setAlpha(int alpha) {
        throw new UnsupportedOperationException();
    }

    public final void setBounds(int left, int top, int right, int bottom) {
        backgroundDrawable.setBounds(left, top, right, bottom);
        foregroundDrawable.setBounds(left, top, right, bottom);
    }

    public final void setBounds(Rect bounds) {
        backgroundDrawable.setBounds(bounds);
        foregroundDrawable.setBounds(bounds);
    }

    public final void setColorFilter(ColorFilter colorFilter) {
        throw new UnsupportedOperationException();
    }
}
