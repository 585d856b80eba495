package app.trusted

/**
 * Receives the tapped item of the trusted contact list.
 */
interface TrustedContactCallback : (Any?) -> Unit
