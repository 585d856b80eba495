/*
 * One selectable reason entry: its id, optional text, a selection flag and an optional end icon.
 */
package app.rating.model

data class RatingReasonItemModel(
  val id : String,
    val reasonText : String?,
    val isReasonSelected: Boolean,
    val endIcon : Int?
)
