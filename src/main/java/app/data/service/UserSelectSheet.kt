package app.data.service

/**
 * The recipient picker's row-click handler names the sheet UserSelectSheet; it is
 * RecipientSelectionDialog (the user-select list of MultiViewAdapter).
 */
typealias UserSelectSheet = RecipientSelectionDialog
