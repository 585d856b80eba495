/*
 * A model callback that does nothing with its argument, so both shared instances behave the same.
 */
package app.registration.callbacks

import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel

class NoOpModelValidator(private val i: Int): (RegistrationAdapterUIModel) -> Unit {
    companion object {
        val NO_OP = NoOpModelValidator(0)
        val NO_OP_ALT = NoOpModelValidator(1)
    }

    override fun invoke(p1: RegistrationAdapterUIModel) {}
}
