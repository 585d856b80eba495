/*
 * Describes one contact choice: name, initials text, color values, and selected and already-shared
 * flags.
 */
package app.ui.model

data class TrustedContactSelectModel(
  val id: String,
  val contactName: String,
  val contactNameInitialText: String,
  val contactNameColor: Int,
  val cardViewColor: Int,
  val cardViewStrokeColor: Int,
  val isSelected: Boolean,
  val iconStrokeColor: Int,
  val isAlreadyShared: Boolean
)
