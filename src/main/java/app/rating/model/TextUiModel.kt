package app.rating.model

/**
 * Plain text row of the rating list: colour and text appearance resources and margins in px.
 */
data class TextUiModel(
  override val id: String,
  val text: CharSequence,
  val color: Int,
  val style: Int,
  val startMargin: Int,
  val endMargin: Int,
  val topMargin: Int,
  val bottomMargin: Int
) : RatingUIModel()
