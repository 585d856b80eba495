package app.data.service

/**
 * The fare-entry row handler (CallbackDispatcher kind 24) names the sheet
 * SelectEnterNewAmountBottomSheetFragment; the only code that builds kind 24 is FareConfirmDialog.
 */
typealias SelectEnterNewAmountBottomSheetFragment = FareConfirmDialog
