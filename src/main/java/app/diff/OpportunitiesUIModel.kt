package app.diff

/**
 * Rows of the scheduled-ride lists: day headers (DateTextUIModel) and ride offers
 * (OpportunitiesItemUIModel).
 */
sealed class OpportunitiesUIModel
