package app.assigned

/**
 * Rows of the scheduled ride (wish) list: a section title or a scheduled ride; [id] tells rows
 * apart.
 */
sealed class AssignedListItem {
    abstract val id: String
}

/**
 * Section title row: its [text], background and text appearance, text color and margins (dimension
 * resource ids) are applied on bind.
 */
data class TitleItem(
    override val id: String,
    val text: String?,
    val background: Int,
    val textAppearance: Int,
    val textColor: Int,
    val marginStart: Int,
    val marginTop: Int,
    val marginEnd: Int,
    val marginBottom: Int
) : AssignedListItem()

/**
 * One scheduled ride: its ISO [dateTime], pickup and drop texts and whether each of its two
 * actions is in progress.
 */
data class WishListItem(
    override val id: String,
    val dateTime: String,
    val fromText: String?,
    val toText: String?,
    val firstActionLoading: Boolean,
    val secondActionLoading: Boolean,
) : AssignedListItem()
