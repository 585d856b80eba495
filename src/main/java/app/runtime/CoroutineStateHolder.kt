/*
 * Exposes a MutableState by delegation while also acting as a CoroutineScope over the given
 * context.
 */
package app.runtime

import androidx.compose.runtime.MutableState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class CoroutineStateHolder(
    val state: MutableState<Any>,
    override val coroutineContext: CoroutineContext
) : MutableState<Any> by state, CoroutineScope
