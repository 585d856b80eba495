package app.parcel

import com.talrador.baseapp.Repository.database.Model.CommonMapModel.DirectionResponseModel

/**
 * Orders list items for the screen that built it; [kind] 15 puts direction routes shortest first.
 */
class DistanceComparator(@JvmField val kind: Int) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int = when (kind) {
        15 -> (first as DirectionResponseModel).distanceValue.compareTo((second as DirectionResponseModel).distanceValue)
        else -> throw IllegalStateException("No ordering for kind $kind")
    }
}
