package helpers

import app.geometry.Point2
import kotlin.math.max
import kotlin.math.min

object SharedHelpers {

fun segmentsIntersect(
    p1: Point2,
    q1: Point2,
    p2: Point2,
    q2: Point2,
): Boolean {
    val o1 = orientation(p1, q1, p2)
    val o2 = orientation(p1, q1, q2)
    val o3 = orientation(p2, q2, p1)
    val o4 = orientation(p2, q2, q1)
    // The general case holds when each segment's endpoints lie on opposite sides of the other
    // segment. The remaining terms cover collinear points that fall within the bounding box of the
    // other segment.
    return o1 != o2 && o3 != o4 ||
        o1 == 0 && isPointOnSegment(p1, p2, q1) ||
        o2 == 0 && isPointOnSegment(p1, q2, q1) ||
        o3 == 0 && isPointOnSegment(p2, p1, q2) ||
        o4 == 0 && isPointOnSegment(p2, q1, q2)
}

fun isPointOnSegment(
    p: Point2,
    q: Point2,
    r: Point2,
): Boolean = q.x <= max(
    p.x,
    r.x,
) &&
    q.x >= min(
        p.x,
        r.x,
    ) &&
    q.y <= max(
        p.y,
        r.y,
    ) &&
    q.y >= min(
        p.y,
        r.y,
    )

// Returns 0 for collinear, 1 for clockwise and 2 for counterclockwise.
fun orientation(
    p: Point2,
    q: Point2,
    r: Point2,
): Int {
    // This is the cross product of pq and qr, kept as a Double so fractional results with a
    // magnitude below 1 keep their sign.
    val value = (((q.y - p.y) * (r.x - q.x) - (q.x - p.x) * (r.y - q.y)).toDouble())
    return when {
        value == 0.0 -> 0
        value > 0.0 -> 1
        else -> 2
    }
}
}
