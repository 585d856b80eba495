/*
 * Suspend function object whose only work is posting registrationStateModel to the view model's
 * errorLiveData; the scope it is invoked with plays no part.
 */
package app.registration.upload

import kotlinx.coroutines.CoroutineScope

/**
 * Publishes the registration state entered so far to the screens that share the view model; the
 * registration fragments observe it through errorLiveData.
 */
class SaveRegistrationStateJob(
    val viewModel: RegistrationViewModel,
    val registrationStateModel: RegistrationStateModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.errorLiveData.postValue(registrationStateModel)
    }
}
