package app.documents

/**
 * Receives the tapped item of the document image list.
 */
interface ImageSelectCallback : (Any?) -> Unit
