package app.profile

/** Title row above a block of the profile screen. */
data class SectionHeaderItem(
    val title: String,
    val actionText: String,
    val marginStart: Int,
    val marginTop: Int,
    val marginEnd: Int,
    val marginBottom: Int
) : StatusObserver() {
    override val id: String get() = title
}
