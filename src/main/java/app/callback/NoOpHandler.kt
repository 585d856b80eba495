/*
 * Provides three shared callbacks on an OpportunitiesUIModel that do nothing. They differ only in
 * index, and each passes arity 1 to the Lambda base.
 */
package app.callback

import app.diff.OpportunitiesUIModel
import kotlin.jvm.internal.Lambda

// Every variant ignores the model it is given.
class NoOpHandler(arity: Int, @JvmField val index: Int) : Lambda<Unit>(arity), (OpportunitiesUIModel) -> Unit {

    override fun invoke(model: OpportunitiesUIModel) {
    }

    companion object {
        @JvmField
        val FIRST: NoOpHandler = NoOpHandler(1, 0)

        @JvmField
        val SECOND: NoOpHandler = NoOpHandler(1, 1)

        @JvmField
        val THIRD: NoOpHandler = NoOpHandler(1, 2)
    }
}
