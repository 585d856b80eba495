/*
 * Data class holding exactly one platform android.view.KeyEvent as its only property.
 */
package helpers

data class KeyEvent(val nativeKeyEvent: android.view.KeyEvent)
