package app.common.viewmodel

import androidx.lifecycle.ViewModel
import app.api.typetokens.ProfileDependencies

/**
 * The home screen's view model (the ninth entry of the view-model map); it holds the shared
 * profile services for the home screen.
 */
class AccountSetupViewModel(val profileRepository: ProfileDependencies) : ViewModel()
