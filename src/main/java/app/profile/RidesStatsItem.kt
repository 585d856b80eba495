package app.profile

/** Acceptance, completion and cancellation percentages of the driver's rides. */
data class RidesStatsItem(
    val acceptancePercentage: Int,
    val completionPercentage: Int,
    val cancellationPercentage: Int,
    val marginStart: Int,
    val marginTop: Int,
    val marginEnd: Int,
    val marginBottom: Int
) : StatusObserver() {
    override val id: String get() = "RIDES_STATS"
}
