/*
 * A RatingUIModel with a profile image URL, an optional gender and padding; id defaults to a fixed
 * string and gender to null.
 */
package app.rating.model

data class RatingUIProfileUIModel(
  override val id: String = "PROFILE_IMG_VIEW_ID",
  val profileImgUrl: String?,
  val profileGender: String? = null,
  val paddingStart: Int,
  val paddingTop: Int,
  val paddingEnd: Int,
  val paddingBottom: Int
) : RatingUIModel()
