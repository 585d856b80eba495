/*
 * Supplies values by mode: 0 returns Unit, and any other mode returns a new
 * RegistrationListUpdater per call. The companion keeps one shared supplier for each.
 */
package app.registration.upload

import registration.adapter.RegistrationListUpdater

class ConstantSupplier(val mode: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when (mode) {
            0 -> Unit
            else -> RegistrationListUpdater()
        }
    }

    companion object {
        val unitSupplier: Function0<Any> = ConstantSupplier(0)
        val modelSupplier: Function0<Any> = ConstantSupplier(1)
    }
}
