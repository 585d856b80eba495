package app.ui

/**
 * Tappable row of the trusted-contacts list; [id] "ADD_CONTACT_ID" is the add row. Rows without
 * icons (the empty-state texts) leave [startIcon] and [endIcon] at 0.
 */
data class ActionUiModel(
    val id: String,
    val title: String,
    val subtitle: String?,
    val startIcon: Int,
    val endIcon: Int,
    val paddingStart: Int,
    val paddingTop: Int,
    val paddingEnd: Int,
    val paddingBottom: Int
) : UiModel() {
    constructor(id: String, title: String, subtitle: String?, paddingStart: Int, paddingTop: Int, paddingEnd: Int, paddingBottom: Int) :
        this(id, title, subtitle, 0, 0, paddingStart, paddingTop, paddingEnd, paddingBottom)
}
