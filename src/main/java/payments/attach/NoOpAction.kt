/*
 * Singleton no-argument function with an empty invoke body, so calling it has no effect.
 */
package payments.attach

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
