package app.profile.items

/**
 * Rows of the profile screen: photo and name, rating summary, text, menu entry and ride rates.
 */
sealed class ProfileItemsUIModel {
    abstract val id: String

    data class ProfileImgNameUIModel(
        override val id: String,
        val name: String?,
        val subtitle: String?,
        val imageUrl: String?,
        val gender: String?,
        val showBadge: Boolean,
        val paddingLeft: Int,
        val paddingTop: Int,
        val paddingRight: Int,
        val paddingBottom: Int,
    ) : ProfileItemsUIModel()

    data class ProfileRatingReviewUIModel(
        override val id: String,
        val averageRating: Double,
        val reviewCount: Int,
        val fiveStarProgress: Int,
        val fourStarProgress: Int,
        val threeStarProgress: Int,
        val twoStarProgress: Int,
        val oneStarProgress: Int,
        val paddingLeft: Int,
        val paddingTop: Int,
        val paddingRight: Int,
        val paddingBottom: Int,
    ) : ProfileItemsUIModel()

    data class CommonTextViewUIModel(
        override val id: String,
        val text: String,
        val textColor: Int,
        val textAppearance: Int,
        val paddingLeft: Int,
        val paddingTop: Int,
        val paddingRight: Int,
        val paddingBottom: Int,
    ) : ProfileItemsUIModel()

    /** A menu entry; [id] is the action sent to the screen when it is tapped. */
    data class MyAccountItemViewModel(
        override val id: String,
        val title: String,
        val icon: Int,
        val paddingLeft: Int,
        val paddingTop: Int,
        val paddingRight: Int,
        val paddingBottom: Int,
    ) : ProfileItemsUIModel()

    data class ProfileRideRateUIModel(
        override val id: String,
        val firstPercent: Int,
        val secondPercent: Int,
        val thirdPercent: Int,
        val marginLeft: Int,
        val marginTop: Int,
        val marginRight: Int,
        val marginBottom: Int,
    ) : ProfileItemsUIModel()
}
