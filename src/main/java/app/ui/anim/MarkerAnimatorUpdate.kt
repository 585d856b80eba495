/*
 * Turns each ValueAnimator frame into a marker position: the animated fraction picks a point on
 * the great circle between two coordinates, and that point is written to the fragment's marker
 * when one exists.
 */
package app.ui.anim

import android.animation.ValueAnimator
import app.ride2.RideMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil

/**
 * Moves the fragment's marker along the great circle from start to end as the animation runs.
 */
class MarkerAnimatorUpdate(
    private val fragment: RideMapFragment,
    private val start: LatLng?,
    private val end: LatLng
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedFraction
        // With a null start, every frame places the marker at end.
        val position = if (start == null) end else SphericalUtil.interpolate(start, end, fraction.toDouble())
        fragment.mapMarker?.position = position
    }
}
