/*
 * Function reference object whose invoke returns TextFieldCallbacks.autofillEventReporter.
 */
package app.ui2

import kotlin.jvm.internal.FunctionReferenceImpl

// Function reference to TextFieldUi.defaultAutofillEventReporter.
class DefaultAutofillEventReporterReference(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function0<Any?> {
    override fun invoke(): Any? = TextFieldCallbacks.autofillEventReporter

    companion object {
        /**
         * Shared instance; its descriptor records a function with no arguments that returns
         * Function1, which matches arity 0 and Function0.
         */
        @JvmField
        val instance = DefaultAutofillEventReporterReference(
            0, TextFieldUi::class.java, "defaultAutofillEventReporter",
            "defaultAutofillEventReporter()Lkotlin/jvm/functions/Function1;", 1
        )
    }
}
