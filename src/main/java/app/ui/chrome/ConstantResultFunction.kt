package app.ui.chrome

import n0.S_2
import n0.v_2

/**
 * Returns Unit for value 0, otherwise a new state holding true.
 */
class ConstantResultFunction(val value: Int) : Function0<Any> {
    companion object {
        val UNIT_INSTANCE = ConstantResultFunction(0)
        val TRUE_INSTANCE = ConstantResultFunction(1)
    }

    /**
     * Zero gives Unit; any other value, not just one, gives a new true-holding state on each call.
     */
    override fun invoke(): Any {
        return if (value == 0) {
            Unit
        } else {
            v_2.G(
                true,
                S_2.e
            )
        }
    }
}
