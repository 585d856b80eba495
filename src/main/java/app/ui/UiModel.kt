package app.ui

/** Row of the trusted-contacts list (TrustedContactActivity). */
sealed class UiModel
