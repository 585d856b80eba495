/*
 * Renders a clickable column with an image box on top and a text label below it, taking every
 * value from the constructor fields. Calling the instance emits the composable. The click lambda
 * passes iconResId to onClick, so the callback receives that integer. The modifier is built from
 * primary and loading together with that lambda.
 */
package app.ui.button

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.callback.ActionCallback
import com.bumptech.glide.c_2
import image.codec.ImageLoader
import item.ItemImage
import label.ItemLabel
import layout.sized

class PrimaryButtonContent(
    val primary: Boolean,
    val loading: Boolean,
    val onClick: ActionCallback,
    val iconResId: Int,
    val text: String,
    val durationMs: Long,
    val textStyle: Int,
    val contentDescription: String?,
    val color: ImageLoader,
    val enabled: Boolean,
) {

    @Composable
    operator fun invoke() {
        Column(modifier = c_2.u(Modifier, primary, loading) { onClick(iconResId) }
        ) {
            // Padding is added only at the start and top, so the image sits in the top-left corner
            // of the fixed-size box.
            Box(
                modifier = Modifier.sized(ItemDimensions.boxSize)
                    .padding(start = ItemDimensions.padding, top = ItemDimensions.padding),
                contentAlignment = Alignment.TopStart,
            ) {
                ItemImage(textStyle, contentDescription, color, enabled, durationMs)
            }

            ItemLabel(
                text = text,
                color = durationMs,
                modifier = Modifier.padding(ItemDimensions.padding, 6.dp, ItemDimensions.padding, 0.dp),
                icon = null,
                enabled = loading
            )
        }
    }
}
