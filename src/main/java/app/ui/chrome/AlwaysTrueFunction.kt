/*
 * A predicate that returns true for every F0_2 argument, shared through ALWAYS_TRUE.
 */
package app.ui.chrome

import k0.F0_2

class AlwaysTrueFunction : Function1<F0_2, Boolean> {
    companion object {
        val ALWAYS_TRUE = AlwaysTrueFunction()
    }

    override fun invoke(it: F0_2): Boolean {
        return true
    }
}
