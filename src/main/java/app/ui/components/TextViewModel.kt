/*
 * Describes a plain text row whose id defaults to the creation time in milliseconds. Start and end
 * padding have defaults, while top and bottom must be given.
 */
package app.ui.components

import com.talrador.baseapp.R

data class TextViewModel(
    val id: String = System.currentTimeMillis().toString(),
    val textValue: String,
    val textColor:Int = R.color.tColor1,
    val textStyle:Int = R.style.PopinsRegular,
    val paddingStart:Int = R.dimen._15sdp,
    val paddingTop: Int,
    val paddingEnd:Int = R.dimen._15sdp,
    val paddingBottom: Int
) : ListItemModel()
