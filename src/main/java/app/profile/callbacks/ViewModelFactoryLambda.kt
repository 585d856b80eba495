/*
 * Provides two shared zero-argument factories as Function0 values; variant selects what invoke
 * returns.
 */
package app.profile.callbacks

import app.validation.CpfValidator
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import registration.adapter.RegistrationListUpdater

/**
 * Zero-argument factory lambda; [variant] selects which object [invoke] creates.
 */
@Suppress("PropertyName")
class ViewModelFactoryLambda(arity: Int, val variant: Int) : Lambda<Any>(arity), Function0<Any> {

    companion object {
        @JvmField
        val STORE_FACTORY = ViewModelFactoryLambda(0, 0)
        @JvmField
        val VIEW_MODEL_FACTORY = ViewModelFactoryLambda(0, 1)
    }

    /**
     * Variant 0 returns the CpfValidator object itself each call; any other variant builds a new
     * RegistrationListUpdater per call.
     */
    override fun invoke(): Any = when (variant) {
        0 -> CpfValidator
        else -> RegistrationListUpdater()
    }
}
