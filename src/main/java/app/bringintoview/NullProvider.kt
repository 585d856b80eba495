/*
 * A shared bounds provider that always yields null, meaning no rect is requested.
 */
package app.bringintoview

import androidx.compose.ui.geometry.Rect

object NullProvider : () -> Rect? {
    override fun invoke(): Rect? {
        return null
    }
}
