/*
 * Registers or unregisters this device's push token with the Sinch user service. Each call builds
 * a fresh client from session values, the default Firebase app's sender id and the call settings
 * model. Nothing happens unless the model's call type is exactly "SINCH" and the needed values are
 * present. Results arrive later through the callback objects, which read tag for their log
 * entries.
 */
package push

import android.app.Application
import app.db.query.UserRegistrationHandler
import com.talrador.baseapp.Repository.database.Model.appConfig.CallSettingsResponseModel
import com.sinch.android.rtc.PushConfiguration
import com.sinch.android.rtc.UserController
import com.google.firebase.FirebaseApp
import session.SessionPreferences

class PushRegistrationManager(
    val settings: SessionPreferences,
    val application: Application,
) {

    /**
     * Shared with both callbacks, so their log entries carry one tag.
     */
    val tag: String = PushRegistrationManager::class.java.simpleName

    fun registerPush(model: CallSettingsResponseModel) {
        // A missing user id becomes an empty string, which then blocks registration; a stored
        // value that is not a String makes the cast throw.
        val id: String = settings
            .getAll()[settings.userIdKey] as String? ?: ""
        val registrationToken: String = settings.getPushToken()
        // getInstance throws if the default Firebase app has not been initialised.
        val appInstance = FirebaseApp.getInstance()
        var senderId: String = appInstance.options.gcmSenderId ?: ""
        val appKey: String = model.accountAccessKey ?: ""

        // All four values must be non-empty. For example, an id of "" skips registration silently,
        // and so does a call type of "sinch", because the comparison is case-sensitive.
        if (model.callType == "SINCH" && senderId.isNotEmpty() && registrationToken.isNotEmpty() && appKey.isNotEmpty() && id.isNotEmpty()) {
            val pushConfig = PushConfiguration.fcmPushConfigurationBuilder()
                .registrationToken(registrationToken)
                .senderID(senderId)
                .build()
            val sinchClient = UserController.builder()
                .context(application.applicationContext)
                .applicationKey(appKey)
                .userId(id)
                .environmentHost("ocra.api.sinch.com")
                .pushConfiguration(pushConfig)
                .build()
            val pushRegistrationCallback = PushRegistrationCallback(this)
            sinchClient.registerUser(UserRegistrationHandler(this, model, id), pushRegistrationCallback)
        }
    }

    fun unregisterPush(model: CallSettingsResponseModel) {
        val appInstance = FirebaseApp.getInstance()
        val senderId: String = appInstance.options.gcmSenderId ?: ""
        val id: String = settings
            .getAll()[settings.userIdKey] as String? ?: ""
        val registrationToken = settings.getPushToken()
        val appKey = model.accountAccessKey ?: ""
        // Only the sender id and access key are checked here, so an empty user id or push token
        // still reaches the client, unlike in registerPush.
        if (model.callType == "SINCH" && senderId.isNotEmpty() && !appKey.isBlank()) {
            val sinchClient = UserController.builder()
                .context(application.applicationContext)
                .applicationKey(appKey)
                .userId(id)
                .environmentHost("ocra.api.sinch.com")
                .pushConfiguration(
                    PushConfiguration.fcmPushConfigurationBuilder()
                        .senderID(senderId)
                        .registrationToken(registrationToken)
                        .build(),
                )
                .build()
            val pushUnregistrationCallback = PushUnregistrationCallback(this)
            sinchClient.unregisterPushToken(pushUnregistrationCallback)
        }
    }
}
