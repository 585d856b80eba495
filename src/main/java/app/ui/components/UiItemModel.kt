package app.ui.components

/** Base type of the common-text row model ([CommonTextViewUIModel]). */
abstract class UiItemModel
