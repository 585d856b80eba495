/*
 * Picks the ordering by kind on every compare and casts both items to that kind's model.
 */
package app.parcel

import com.talrador.baseapp.Repository.database.Model.CommonMapModel.DirectionResponseModel
import com.talrador.baseapp.Repository.database.Model.LanguageChooseModel

/**
 * Orders list items for the screen that built it; [kind] 7 keeps LanguageChooseActivity's languages in
 * order of their name (as its filter lists them), 15 puts direction routes shortest first.
 */
class DistanceComparator(@JvmField val kind: Int) : Comparator<Any?> {
    /**
     * Names are compared with String.compareTo, case-sensitively, so "Zulu" sorts before "arabic".
     * Any other kind throws IllegalStateException, and an item of another type throws
     * ClassCastException.
     */
    override fun compare(first: Any?, second: Any?): Int = when (kind) {
        7 -> (first as LanguageChooseModel).languageName.compareTo((second as LanguageChooseModel).languageName)
        15 -> (first as DirectionResponseModel).distanceValue.compareTo((second as DirectionResponseModel).distanceValue)
        else -> throw IllegalStateException("No ordering for kind $kind")
    }
}
