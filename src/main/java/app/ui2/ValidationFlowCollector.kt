/*
 * Maps each emitted value by kind before passing it to upstream. Kind 0 passes the String through,
 * kind 1 emits the owner's current DriverState error only for true, and any other kind emits
 * hasAttempted() of the emitted DriverState.
 */
package app.ui2

import stream.StreamCollector

class ValidationFlowCollector(
    @JvmField val upstream: StreamCollector<Any?>,
    @JvmField val owner: DriverViewModel,
    @JvmField val kind: Int,
) : StreamCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val displayName = value as String
                val validator: NameValidator = owner.validator
                upstream.emit(displayName)
            }
            1 -> {
                val booleanValue = value as Boolean
                val error: FieldError? = (owner.state.value as DriverState).error
                // True with error E emits E, while false or a null error emits null.
                val ifValid = if (error == null || !booleanValue) null else error
                upstream.emit(ifValid)
            }
            else -> {
                val state = value as DriverState
                upstream.emit(state.hasAttempted())
            }
        }
    }
}
