package app.profile

/** Average rating and the share of each star count, in percent. */
data class ReviewSummaryItem(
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
    val marginBottom: Int
) : StatusObserver() {
    override val id: String get() = "REVIEW_SUMMARY"
}
