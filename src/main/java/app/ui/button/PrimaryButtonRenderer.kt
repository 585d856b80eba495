/*
 * Wraps a ButtonItem call in a class, so its arguments are kept as fields and the button is
 * emitted later by calling the instance inside a composition. Each field is passed on unchanged
 * under the same parameter name. invoke holds no state and adds nothing of its own.
 */
package app.ui.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.callback.ActionCallback
import image.codec.ImageLoader
import item.ButtonItem

class PrimaryButtonRenderer(
    val sizeScaleFactor: Float,
    val fontResId: Int,
    val text: String,
    val color: ImageLoader,
    val label: String,
    val enabled: Boolean,
    val loading: Boolean,
    val primary: Boolean,
    val iconResId: Int,
    val modifier: Modifier,
    val onClick: ActionCallback,
) {

    @Composable
    operator fun invoke() {
        ButtonItem(
            sizeScaleFactor = sizeScaleFactor,
            fontResId = fontResId,
            text = text,
            color = color,
            label = label,
            enabled = enabled,
            loading = loading,
            primary = primary,
            iconResId = iconResId,
            modifier = modifier,
            onClick = onClick
        )
    }
}
