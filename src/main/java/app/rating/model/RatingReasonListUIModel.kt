/*
 * A RatingUIModel holding reason entries, padding and the selected entry's id, which may be null.
 */
package app.rating.model

data class RatingReasonListUIModel(
   override val id : String,
  val ratingReasonList : List<RatingReasonItemModel>,
  val selectedItemId : String?,
  val paddingStart : Int,
  val paddingTop : Int,
  val paddingEnd : Int,
  val paddingBottom : Int
) : RatingUIModel()
