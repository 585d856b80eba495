/*
 * A single shared function object that takes nothing, does nothing and returns Unit.
 */
package dordevik.linkstepup

internal object EmptyUnitLambda : Function0<Unit> {
    override fun invoke() {
        // no-op
    }
}
