package app.geometry;

import format.CoordinateFormatter;

/** Value class representing a point on a 2-dimensional space */
public class Point2 {

	public final double x;
	public final double y;

	public Point2(double x, double y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public final String toString() {
		// Produces text of the form "Point{x=1.0, y=2.0}".
		return CoordinateFormatter.appendAndBuild(new StringBuilder("Point{x=").append(x).append(", y="), y, '}');
	}
}
