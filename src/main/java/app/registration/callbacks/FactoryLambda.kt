/*
 * Bundles several zero-argument factories into one class: each companion instance fixes an id, and
 * invoke switches on it to return the CpfValidator object, a RegistrationListUpdater, or Unit.
 */
package app.registration.callbacks

import app.validation.CpfValidator
import registration.adapter.RegistrationListUpdater

class FactoryLambda private constructor(private val id: Int) : () -> Any {
    override fun invoke(): Any {
        return when (id) {
            0 -> CpfValidator
            1 -> RegistrationListUpdater()
            // Ids 1 and 2 each build a new RegistrationListUpdater per call.
            2 -> RegistrationListUpdater()
            3 -> Unit
            else -> Unit
        }
    }
    companion object {
        val cpfValidatorFactory = FactoryLambda(0)
        val listUpdaterFactory = FactoryLambda(1)
        val otherListUpdaterFactory = FactoryLambda(2)
        val noOpAction = FactoryLambda(3)
        val otherNoOpAction = FactoryLambda(4)
    }
}
