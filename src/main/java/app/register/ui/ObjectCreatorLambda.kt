/*
 * Supplies a fresh RegistrationListUpdater each time the object is invoked.
 */
package app.register.ui

import registration.adapter.RegistrationListUpdater

object ObjectCreatorLambda : () -> Any {
    override fun invoke(): Any = RegistrationListUpdater()
}
