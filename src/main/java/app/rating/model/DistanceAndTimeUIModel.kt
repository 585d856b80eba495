/*
 * A RatingUIModel with distance and duration text plus margins; id and bgColor have fixed
 * defaults.
 */
package app.rating.model

data class DistanceAndTimeUIModel(
  override val id: String = "DISTANCE_AND_TIME_ID",
  val distanceValue : String,
  val durationValue : String,
  val bgColor : Int = 2131099788,
  val marginStart : Int,
  val marginTop : Int,
  val marginEnd : Int,
  val marginBottom : Int
) : RatingUIModel()
