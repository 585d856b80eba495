package app.dashboard

/**
 * Receives the tapped item of the notification list.
 */
interface NotificationCallback : (Any?) -> Unit
