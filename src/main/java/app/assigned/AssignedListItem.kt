/*
 * Models every row of one list as a sealed type, so a when over AssignedListItem is exhaustive
 * with just the title and ride cases. Both are data classes, so equality covers every constructor
 * property, including the mutable isWished and isBooked flags. Flipping either flag in place
 * therefore changes how an item compares and hashes.
 */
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
 * One scheduled ride ([id] is its ride id): its ISO [dateTime], pickup and drop texts, whether each
 * of its two actions is in progress, and the wished ("8") and booked ("1") flags the lists set from
 * the backend's replies.
 */
data class WishListItem(
    override val id: String,
    val dateTime: String,
    val fromText: String?,
    val toText: String?,
    val firstActionLoading: Boolean,
    val secondActionLoading: Boolean,
    var isWished: Boolean = false,
    var isBooked: Boolean = false,
) : AssignedListItem()
