/*
 * Describes a styled text row. Colour and style default to resource IDs, while all four paddings
 * must be passed.
 */
package app.ui.components

import com.talrador.baseapp.R

data class CommonTextViewUIModel(
    val id: String,
    val textValue: String,
    val textColor:Int = R.color.tColor1,
    val textStyle:Int = R.style.PopinsMedium,
    val paddingStart: Int,
    val paddingTop: Int,
    val paddingEnd: Int,
    val paddingBottom: Int
) : UiItemModel()
