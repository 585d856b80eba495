package app.assigned

/**
 * Rows of the scheduled ride (wish) list: a section title or a scheduled ride; [id] tells rows
 * apart.
 */
sealed class AssignedListItem {
    abstract val id: String
}

/** Section title row; it is shown as laid out and binds nothing. */
data class TitleItem(override val id: String) : AssignedListItem()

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
