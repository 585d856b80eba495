/*
 * Supplies a marker bitmap decoded from the fragment's resources, chosen by caseId: 0 the onboard
 * marker, 1 the destination marker, and any other value the vehicle icon. Each invoke decodes a
 * fresh bitmap.
 */
package app.ride2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.talrador.baseapp.R

class MarkerIconProvider(
    private val mapFragment: RideMapFragment,
    private val caseId: Int,
) : Function0<Bitmap> {
    override fun invoke(): Bitmap {
        return when (caseId) {
            0 -> BitmapFactory.decodeResource(mapFragment.getResources(), R.drawable.ic_onboard_marker)
            1 -> BitmapFactory.decodeResource(mapFragment.getResources(), R.drawable.ic_destination_marker)
            else -> BitmapFactory.decodeResource(mapFragment.getResources(), R.drawable.vehicle_icon)
        }
    }
}
