/*
 * Describes a tap-to-add row. The id defaults to the creation time in milliseconds, so two rows
 * built in the same millisecond share an id, and only marginBottom lacks a default.
 */
package app.ui.components

import com.talrador.baseapp.R

data class TapHereToAddItemModel(
    val id: String = System.currentTimeMillis().toString(),
    val titleValue: String,
    val descriptionValue: String,
    val icon:Int = R.drawable.add1,
    val iconTintColor:Int = R.color.white,
    val marginStart:Int = R.dimen._15sdp,
    val marginTop:Int = R.dimen._15sdp,
    val marginEnd:Int = R.dimen._15sdp,
    val marginBottom: Int
) : ListItemModel()
