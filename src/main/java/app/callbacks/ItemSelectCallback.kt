package app.callbacks

/**
 * Receives the tapped item of the permission list (type 0) and, with a Byte marker, the language list (type 13).
 */
interface ItemSelectCallback : (Any?) -> Unit
