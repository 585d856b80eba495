/*
 * Describes each profile row as immutable data with its own four margins. Because these are data
 * classes, equality compares every property, so once two rows share an id a diff can still tell a
 * changed row from an unchanged one.
 */
package app.profile.items

import com.talrador.baseapp.R

/**
 * Rows of the profile screen: photo and name, rating summary, text, menu entry and ride rates.
 * ProfileActivity builds them (imported there and in ItemDiffCallback under the names
 * ProfileHeaderItem, ReviewSummaryItem, SectionHeaderItem, ProfileMenuItem and RidesStatsItem);
 * MultiViewAdapter shows them. The list diff (ItemDiffCallback kind 5) tells rows apart by [id].
 */
sealed class ProfileItemsUIModel {
    /**
     * Two rows sharing an id count as the same item for an id-based diff, so the fixed ids below
     * allow at most one rating row and one rides row per list.
     */
    abstract val id: String

    /** Header row: photo, name, phone and whether the national id is on file. */
    data class ProfileImgNameUIModel(
        val driverId: String,
        val name: String?,
        val mobile: String?,
        val url: String?,
        val is_verified: Boolean,
        val gender: String?,
        val marginStart: Int,
        val marginTop: Int,
        val marginEnd: Int,
        val marginBottom: Int,
    ) : ProfileItemsUIModel() {
        /**
         * Keyed on driverId, so a new name, photo or margin for the same driver updates the
         * existing row rather than adding a new one.
         */
        override val id: String get() = driverId
    }

    /** Average rating and the share of each star count, in percent. */
    data class ProfileRatingReviewUIModel(
        val averageRating: Double,
        val totalRatings: Int,
        val rating5Percentage: Int,
        val rating4Percentage: Int,
        val rating3Percentage: Int,
        val rating2Percentage: Int,
        val rating1Percentage: Int,
        val marginStart: Int,
        val marginTop: Int,
        val marginEnd: Int,
        val marginBottom: Int,
    ) : ProfileItemsUIModel() {
        /**
         * A fixed id, so new counts or percentages match the existing row and only its contents
         * are redrawn.
         */
        override val id: String get() = "REVIEW_SUMMARY"
    }

    /** Title row above a block; shown in the grey caption style of the account menu's titles. */
    data class CommonTextViewUIModel(
        val title: String,
        val actionText: String,
        val textColor: Int = R.color.text_color_grey,
        val textAppearance: Int = R.style.Bold3Text_Size12SP,
        val marginStart: Int,
        val marginTop: Int,
        val marginEnd: Int,
        val marginBottom: Int,
    ) : ProfileItemsUIModel() {
        /**
         * The title doubles as the id: title rows must differ in text to be told apart, and a
         * changed title counts as a different row.
         */
        override val id: String get() = title
    }

    /** A menu entry; [id] is the action sent to the screen when it is tapped (EDIT_PROFILE, ...). */
    data class MyAccountItemViewModel(
        override val id: String,
        val title: String,
        val iconResId: Int,
        val marginStart: Int,
        val marginTop: Int,
        val marginEnd: Int,
        val marginBottom: Int,
    ) : ProfileItemsUIModel()

    /** Acceptance, completion and cancellation percentages of the driver's rides. */
    data class ProfileRideRateUIModel(
        val acceptancePercentage: Int,
        val completionPercentage: Int,
        val cancellationPercentage: Int,
        val marginStart: Int,
        val marginTop: Int,
        val marginEnd: Int,
        val marginBottom: Int,
    ) : ProfileItemsUIModel() {
        /**
         * A fixed id, as with the rating row, so updated percentages refresh the one existing row.
         */
        override val id: String get() = "RIDES_STATS"
    }
}
