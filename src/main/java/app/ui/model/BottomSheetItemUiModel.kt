/*
 * Gives every bottom-sheet row a string id that each subclass must supply.
 */
package app.ui.model

/**
 * Rows of a bottom sheet list: a text row (CommonTextViewUIModel) or a title, description and
 * icon row (TitleDescIconUIModel); [id] tells rows apart.
 */
abstract class BottomSheetItemUiModel {
    abstract val id: String
}
