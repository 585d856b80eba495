/*
 * A single shared function object that maps a constraint controller to the simple name of its
 * runtime class.
 */
package work.tracking

import work.tracking.controllers.ConstraintController

private class SimpleNameMapper private constructor() : (ConstraintController) -> String {
    override fun invoke(it: ConstraintController) = it.javaClass.simpleName

    companion object {
        val instance = SimpleNameMapper()
    }
}
