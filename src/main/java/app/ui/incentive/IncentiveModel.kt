package app.ui.incentive

/**
 * Rows of the incentive detail list.
 */
sealed class IncentiveModel
