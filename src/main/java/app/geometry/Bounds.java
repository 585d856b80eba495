/*
 * Immutable rectangle whose center is computed once; contains counts points on any edge as inside.
 */
package app.geometry;

/**
 * An axis-aligned rectangle together with its center.
 */
public final class Bounds {

    public final double left;
    public final double top;
    public final double right;
    public final double bottom;

    public final double centerX;
    public final double centerY;

    /**
     * Arguments come in the order left, right, top, bottom: Bounds(0, 10, 0, 4) has centerX 5 and
     * centerY 2.
     */
    public Bounds(double left, double right, double top, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;

        // Initial calculations
        centerX = (left+right) / 2.0;
        centerY = (top+bottom) / 2.0;
    }

    // === Calculations ===================================================================================

    public final boolean contains(double longitude, double latitude) {
        // A latitude can match only when top <= bottom, since it must lie between them.
        return (left <= longitude && longitude <= right)
                && (top <= latitude && latitude <= bottom);
    }

}
