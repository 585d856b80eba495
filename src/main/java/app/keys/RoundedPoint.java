/*
 * Snapshots a PointF2 as two rounded Integers for use as a value key. equals, hashCode and
 * toString use only those two values, so timestamp is ignored and nearby points such as (2.4, 3.6)
 * and (1.6, 4.4) become the same key, 2,4.
 */
package app.keys;

/** A point whose coordinates are rounded to integers. */
public final class RoundedPoint {

    // Fields
    public final Integer roundedXPosition;
    public final Integer roundedYPosition;

    /**
     * Rounds the coordinates of the given point.
     */
    public RoundedPoint(PointF2 point) {
        // Math.round on a float rounds halves up: 2.5 gives 3, and -2.5 gives -2.
        roundedXPosition = Math.round(point.xPosition);
        roundedYPosition = Math.round(point.yPosition);
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RoundedPoint p = (RoundedPoint) o;    
        return roundedXPosition.equals(p.roundedXPosition) 
            && roundedYPosition.equals(p.roundedYPosition);
    }
    
    @Override
    public int hashCode() {
        int result = roundedXPosition.hashCode();
        result = 31 * result + roundedYPosition.hashCode();
        return result;
    }
    
    @Override
    public String toString() {
        return "" + roundedXPosition + "," + roundedYPosition;
    }
}
