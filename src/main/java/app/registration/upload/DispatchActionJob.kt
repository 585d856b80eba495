/*
 * Suspend function object that, when invoked, posts action to the view model's mutableStatus and
 * returns; the coroutine scope it receives is never used.
 */
package app.registration.upload

import app.registration.models.CountryCodeCheckBoxModel
import kotlinx.coroutines.CoroutineScope

/**
 * Publishes the phone number, country and terms choice of the phone step, so the step shows them
 * again when the user comes back to it.
 */
class DispatchActionJob(
    val viewModel: RegistrationViewModel,
    val action: CountryCodeCheckBoxModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mutableStatus.postValue(action)
    }
}
