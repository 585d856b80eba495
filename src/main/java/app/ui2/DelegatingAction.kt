/*
 * Calls delegate, then returns Unit and drops the delegate's own result.
 */
package app.ui2

class DelegatingAction(val delegate: Function0<Any?>, val mode: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        delegate.invoke()
        return Unit
    }
}
