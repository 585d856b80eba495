/*
 * Wraps a brush and an alpha value as a BrushSpec that reports an unspecified color, so the brush
 * itself serves as the shader.
 */
package brush

import cardHolderNameInputLayout.BaseBrush
import cardHolderNameInputLayout.Brush
import cardHolderNameInputLayout.Color

internal data class BrushStyle(val value: Brush, val alpha: Float) : BrushSpec {
    override fun color(): Long {
        return Color.Unspecified
    }

    override fun shader(): BaseBrush = value
    override fun alphaValue(): Float = alpha

}
