/*
 * A RatingUIModel with a star rating level and padding; the caller must supply the id.
 */
package app.rating.model

data class RatingBarStarUIModel(
  override val id: String,
  val ratingLevel : Float,
  val paddingStart : Int,
  val paddingTop : Int,
  val paddingEnd : Int,
  val paddingBottom : Int
) : RatingUIModel()
