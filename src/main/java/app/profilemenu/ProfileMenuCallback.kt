package app.profilemenu

/**
 * Receives the tapped item of the profile menu list.
 */
interface ProfileMenuCallback : (Any?) -> Unit
