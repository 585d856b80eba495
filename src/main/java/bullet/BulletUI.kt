/*
 * Holds an optional title, content and image resource, each nullable.
 */
package bullet

import com.stripe.android.dordevik.ui.u_2
import com.stripe.android.dordevik.ui.x_2

internal data class BulletUI(
    val title: x_2?,
    val content: x_2?,
    val imageResource: u_2?,
)
