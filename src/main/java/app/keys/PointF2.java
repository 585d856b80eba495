package app.keys;

/** Simple 2D point. */
public final class PointF2 {

    // Fields
    public float xPosition;
    /**
     * Coordinates are kept unrounded; RoundedPoint rounds them when a key is needed.
     */
    public float yPosition;
    /**
     * Carried with the point but not used by RoundedPoint.
     */
    public long timestamp;

    public PointF2() {
    }
}
