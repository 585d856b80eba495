package app.profile

/** Header row of the profile screen: photo, name, phone and whether the national id is on file. */
data class ProfileHeaderItem(
    val driverId: String,
    val name: String,
    val mobile: String,
    val url: String,
    val is_verified: Boolean,
    val gender: String?,
    val marginStart: Int,
    val marginTop: Int,
    val marginEnd: Int,
    val marginBottom: Int
) : StatusObserver() {
    override val id: String get() = driverId
}
