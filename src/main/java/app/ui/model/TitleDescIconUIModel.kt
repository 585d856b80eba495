/*
 * Bottom sheet item pairing optional title and description text with an optional, tinted icon and
 * paddings.
 */
package app.ui.model

data class TitleDescIconUIModel(
  override val id: String,
  val titleText: String?,
  val descText: String?,
  val iconImage: Int?,
  // color resource id
  val iconTint: Int = 2131099700,
  val paddingStart: Int,
  val paddingTop: Int,
  val paddingEnd: Int,
  val paddingBottom: Int
) : BottomSheetItemUiModel()
