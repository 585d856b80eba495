/*
 * Provides a fixed set of single-argument callbacks that accept any value and do nothing with it.
 * Each of the 24 companion instances passes arity 1 to the Lambda base and carries its own
 * caseIndex from 0 to 23. Every instance behaves the same, because invoke ignores both its
 * argument and its state.
 */
package app.api.typetokens

import kotlin.jvm.internal.Lambda

// One shared class for many callbacks that ignore their result; caseIndex tells the instances apart
class NoOpResultHandler(arity: Int, private val caseIndex: Int) : Lambda<Unit>(arity), (Any) -> Unit {

    /**
     * Discards the argument, so passing any result to any of these instances has no effect and
     * simply returns Unit.
     */
    override fun invoke(it: Any) {
    }

    companion object {
        /**
         * The companion creates these once and shares them; each passes arity 1 so the Lambda base
         * matches the single-parameter function type.
         */
        val NO_OP_RESULT_HANDLER = NoOpResultHandler(1, 0)

        val NO_OP_RESULT_HANDLER1 = NoOpResultHandler(1, 1)

        val NO_OP_RESULT_HANDLER2 = NoOpResultHandler(1, 2)

        val NO_OP_RESULT_HANDLER3 = NoOpResultHandler(1, 3)

        val NO_OP_RESULT_HANDLER4 = NoOpResultHandler(1, 4)

        val NO_OP_RESULT_HANDLER5 = NoOpResultHandler(1, 5)

        val NO_OP_RESULT_HANDLER6 = NoOpResultHandler(1, 6)

        val NO_OP_RESULT_HANDLER7 = NoOpResultHandler(1, 7)

        val NO_OP_RESULT_HANDLER8 = NoOpResultHandler(1, 8)

        val NO_OP_RESULT_HANDLER9 = NoOpResultHandler(1, 9)

        val NO_OP_RESULT_HANDLER10 = NoOpResultHandler(1, 10)

        val NO_OP_RESULT_HANDLER11 = NoOpResultHandler(1, 11)

        val NO_OP_RESULT_HANDLER12 = NoOpResultHandler(1, 12)

        val NO_OP_RESULT_HANDLER13 = NoOpResultHandler(1, 13)

        val NO_OP_RESULT_HANDLER14 = NoOpResultHandler(1, 14)

        val NO_OP_RESULT_HANDLER15 = NoOpResultHandler(1, 15)

        val NO_OP_RESULT_HANDLER16 = NoOpResultHandler(1, 16)

        val NO_OP_RESULT_HANDLER17 = NoOpResultHandler(1, 17)

        val NO_OP_RESULT_HANDLER18 = NoOpResultHandler(1, 18)

        val NO_OP_RESULT_HANDLER19 = NoOpResultHandler(1, 19)

        val NO_OP_RESULT_HANDLER20 = NoOpResultHandler(1, 20)

        val NO_OP_RESULT_HANDLER21 = NoOpResultHandler(1, 21)

        val NO_OP_RESULT_HANDLER22 = NoOpResultHandler(1, 22)

        val NO_OP_RESULT_HANDLER23 = NoOpResultHandler(1, 23)
    }
}
