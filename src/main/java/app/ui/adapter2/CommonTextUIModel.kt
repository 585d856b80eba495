package app.ui.adapter2

import java.util.UUID

/**
 * Default ids are random, so each model built without an id gets its own.
 */
data class CommonTextUIModel(
    override val id: String = UUID.randomUUID().toString(),
    val textValue: String,
    val textColor: Int = R.color.color_cec76c,
    val textStyle: Int = R.style.NormalTextStyle,
    val paddingStart: Int,
    val paddingTop: Int,
    val paddingEnd: Int,
    val paddingBottom: Int
) : UIModel
