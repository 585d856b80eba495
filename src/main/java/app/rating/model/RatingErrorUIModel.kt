/*
 * A RatingUIModel with a nullable error title and description plus padding; id and icon have fixed
 * defaults.
 */
package app.rating.model

data class RatingErrorUIModel(
  override val id: String = "ERROR",
  val titleText : String?,
  val descText : String?,
  val icon : Int? = 2131231104,
  val paddingStart : Int,
  val paddingTop : Int,
  val paddingEnd : Int,
  val paddingBottom : Int
) : RatingUIModel()
