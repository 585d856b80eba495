/*
 * Bottom sheet item for a text view: optional spannable text, color, style, gravity defaulting to
 * centered, and four paddings.
 */
package app.ui.model

import android.text.SpannableString
import android.view.Gravity

data class CommonTextViewUIModel(
  override val id: String,
  val spannableString: SpannableString?,
  // color resource id
  val textColor: Int = 2131099687,
  val textStyle: Int,
  val gravity: Int? = Gravity.CENTER,
  val paddingStart: Int,
  val paddingTop: Int,
  val paddingEnd: Int,
  val paddingBottom: Int
) : BottomSheetItemUiModel()
