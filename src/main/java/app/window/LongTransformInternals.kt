package app.window

// Out of the build: the black-scrim colour transform of a Compose system-bars helper library
// (colour compositing over a scrim). No app code uses it; moved here unchanged (was
// app/window/LongTransform.kt).

import colors.ColorBlend
import colors.PackedColor

import kotlin.jvm.internal.Lambda

/**
 * A stateless function that maps a packed colour to the same colour with the scrim composited on
 * top; the shared instance avoids allocating one per use.
 */
class LongTransform(arity: Int) : Lambda<PackedColor>(arity), Function1<PackedColor, PackedColor> {

    companion object {
        @JvmField
        val instance = LongTransform(1)
    }

    // Blends the scrim colour over the given colour.
    override fun invoke(o: PackedColor): PackedColor {
        // The raw packed value is unwrapped so the blend works on the plain Long and the result is
        // rewrapped.
        val original = o.value
        val blended: Long = ColorBlend.over(Scrim.color, original)
        return PackedColor(blended)
    }
}
