/*
 * Holds optional tooltip text with its color, style and four padding values.
 */
package app.ui.model

data class ToolTipCommonTextModel(
  val id: String,
  val textValue: String?,
  // color resource id
  val textColor: Int = 2131099687,
  val textStyle: Int,
  val paddingStart: Int,
  val paddingTop: Int,
  val paddingEnd: Int,
  val paddingBottom: Int
)
