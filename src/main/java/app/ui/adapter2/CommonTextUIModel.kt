package app.ui.adapter2

/**
 * Default ids come from the clock, so models built in the same millisecond share one.
 */
data class CommonTextUIModel(
    override val id: String = System.currentTimeMillis().toString(),
    val textValue: String,
    val textColor: Int = R.color.color_cec76c,
    val textStyle: Int = R.style.NormalTextStyle,
    val paddingStart: Int,
    val paddingTop: Int,
    val paddingEnd: Int,
    val paddingBottom: Int
) : UIModel
