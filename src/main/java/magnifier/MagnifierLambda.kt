/*
 * Acts as two callbacks, chosen by mode. In mode 0 it receives a measured Size, converts its width
 * and height to dp with the density, and stores them packed as an Offset in the shared
 * centerState. In any other mode it receives a center provider and builds a modifier that adds a
 * platform magnifier. That second path creates a mode-0 instance over the same density and state
 * as its size-change callback, so the magnifier's reported size flows back into centerState.
 */
package magnifier

import android.os.Build
import androidx.compose.ui.platform.j0_2
import androidx.compose.runtime.MutableState
import composition.ComposedModifiers
import customerName.Density
import customerName.Offset
import customerName.Size
import payments.attach.NetworkingLinkContent
import foundation.DefaultMagnifierCenter
import foundation.MagnifierStyle
import foundation.PlatformMagnifierFactory
import foundation.PlatformMagnifierFactoryApi28
import foundation.PlatformMagnifierFactoryApi29
import lambdas.SourceCenterLambda
import ui.Modifier
import units.AutoCloseUtil

// Mode 0 stores the reported size converted to dp; any other mode builds the magnifier modifier for a center provider.
internal class MagnifierLambda(
    private val density: Density,
    private val centerState: MutableState<Offset>,
    private val mode: Int,
) : (Any) -> Any {
    override fun invoke(arg: Any): Any {
        when (mode) {
            0 -> {
                // The cast throws ClassCastException if a mode-0 instance is given anything other
                // than a Size.
                val size = arg as Size
                val centerX = density.toDp(Size.widthOf(size.packedValue))
                val centerY = density.toDp(Size.heightOf(size.packedValue))
                centerState.value = Offset(AutoCloseUtil.pack(centerX, centerY))
                return Unit
            }
            else -> {
                val center = arg as Function0<*>
                val modifier = Modifier
                val style = MagnifierStyle.Default
                val sourceCenter = SourceCenterLambda(center, 1)
                val onSizeChanged = MagnifierLambda(density, centerState, 0)
                val magnifierCenter = DefaultMagnifierCenter
                val sdkInt = Build.VERSION.SDK_INT
                // Below API 28 no magnifier is added, and the plain modifier stands in for the
                // magnifier modifier.
                val magnifierModifier: Modifier = if (sdkInt >= 28) {
                    if (sdkInt < 28) {
                        throw UnsupportedOperationException("Magnifier is only supported on API level 28 and higher.")
                    }
                    // API 28 uses its own factory, and every later level uses the API 29 factory;
                    // for example, SDK 33 selects PlatformMagnifierFactoryApi29.
                    val platformMagnifierFactory: PlatformMagnifierFactory =
                        if (sdkInt == 28) PlatformMagnifierFactoryApi28 else PlatformMagnifierFactoryApi29
                    ComposedModifiers.composed(
                        modifier,
                        NetworkingLinkContent(sourceCenter, magnifierCenter, onSizeChanged, platformMagnifierFactory, style)
                    )
                } else {
                    modifier
                }
                return j0_2.a(modifier, magnifierModifier)
            }
        }
    }
}
