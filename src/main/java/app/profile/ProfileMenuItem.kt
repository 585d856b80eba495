package app.profile

/** Menu row of the profile screen; [id] names the action (EDIT_PROFILE, MANAGE_VEHICLE, ...). */
data class ProfileMenuItem(
    override val id: String,
    val title: String,
    val iconResId: Int,
    val marginStart: Int,
    val marginTop: Int,
    val marginEnd: Int,
    val marginBottom: Int
) : StatusObserver()
