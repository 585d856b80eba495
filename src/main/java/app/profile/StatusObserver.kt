package app.profile

/**
 * Base of the rows on the profile screen (ProfileActivity); the list diff (ItemDiffCallback kind 5)
 * tells rows apart by [id].
 */
sealed class StatusObserver {
    abstract val id: String
}
