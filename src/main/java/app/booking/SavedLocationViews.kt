/*
 * Gives descriptive names to DetailBinding's fields, each typed Any? so callers must cast to the
 * view class they expect; bodyView is reachable as both dropSection and searchBar, and
 * subtitleView as both primaryView and searchInput.
 */
package app.booking

import app.binding.DetailBinding

/*
 * The names SavedLocationsFragment reads DetailBinding's fields by, for the screen (viewType 12)
 * and for its pickup and drop rows (viewType 11, from DetailBinding.bind). Callers cast each one
 * to the view class it holds in that layout: in a row pickupSection is the meter icon (an ImageView)
 * and dropSection a plain view, which fixes which of the screen's two rows each name is.
 */
val DetailBinding.primaryView: Any? get() = subtitleView
val DetailBinding.listContainer: Any? get() = actionView
val DetailBinding.pickupSection: Any? get() = iconView
val DetailBinding.dropSection: Any? get() = bodyView
val DetailBinding.endIcon: Any? get() = buttonView
val DetailBinding.listView: Any? get() = footerView
val DetailBinding.actionIcon: Any? get() = imageView
val DetailBinding.panelView: Any? get() = closeView
val DetailBinding.rowLayout: Any? get() = rootView

/** The search row (the screen's drop row) and its input, as the search callbacks read them. */
val DetailBinding.searchBar: Any? get() = bodyView
/**
 * Reads the same field as primaryView, so both names return one view.
 */
val DetailBinding.searchInput: Any? get() = subtitleView
