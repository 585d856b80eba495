/*
 * Sinch registration callback: when the client asks for credentials, it signs a token from the
 * call-settings keys and the user id. Success and failure are only logged under the manager's tag.
 */
package app.db.query

import com.sinch.android.rtc.ClientRegistration
import com.sinch.android.rtc.SinchError
import com.sinch.android.rtc.UserRegistrationCallback
import com.talrador.baseapp.Repository.database.Model.appConfig.CallSettingsResponseModel
import logging.ErrorLogger
import logging.LoggerFactory
import push.AuthTokenFactory
import push.PushRegistrationManager

/** Answers the Sinch user registration of [PushRegistrationManager] with a token for [userId]. */
class UserRegistrationHandler(
    val manager: PushRegistrationManager,
    val model: CallSettingsResponseModel,
    val userId: String,
) : UserRegistrationCallback {

    override fun onCredentialsRequired(clientRegistration: ClientRegistration) {
        // Missing keys become empty strings, so token creation always receives three non-null
        // values.
        clientRegistration.register(
            AuthTokenFactory.create(model.accountAccessKey ?: "", model.authTokenSecreteKey ?: "", userId)
        )
    }

    override fun onUserRegistered() {
        LoggerFactory.forTag(manager.tag).log()
    }

    override fun onUserRegistrationFailed(error: SinchError) {
        ErrorLogger.logError(manager.tag, error.message)
    }
}
