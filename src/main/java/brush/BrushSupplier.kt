package brush

// Mode 0 supplies the spec's alpha; any other mode supplies the spec itself.
internal class BrushSupplier(private val brushSpec: BrushSpec, private val mode: Int) : () -> Any {
    override fun invoke(): Any {
        return when (mode) {
            // Returns the alpha as a boxed Float, since the result is Any.
            0 -> brushSpec.alphaValue()
            else -> brushSpec
        }
    }
}
