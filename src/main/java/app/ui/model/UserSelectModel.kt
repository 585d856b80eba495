/*
 * Holds a selectable user's id, optional names, avatar and gender, type, description and
 * selection.
 */
package app.ui.model

data class UserSelectModel(
  val userId: String,
  val userFirstName: String?,
  val userLastName: String?,
  val userAvatar: String?,
  val userType: String,
  val userDesc: String,
  val isSelected: Boolean,
  val userGender: String?
)
