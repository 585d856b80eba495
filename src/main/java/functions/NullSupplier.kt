/*
 * A shared zero-argument function that always returns null.
 */
package functions

object NullSupplier : Function0<Any?> {

    override fun invoke(): Any? {
        return null
    }
}
