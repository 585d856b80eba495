package app.invite.callbacks

import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import android.app.Activity
import android.app.PendingIntent
import app.camera.CameraCaptureFragment
import logging.ErrorLogger
import location.LocationUtils
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.talrador.baseapp.View.activity.Chat.Enum.ChatMemberHelper
import com.talrador.baseapp.View.activity.InviteEarn.InviteEarnActivity

/**
 * [InviteEarnFailureListener] is a single reusable failure callback class that can be
 * attached to multiple asynchronous operations across the app such as:
 *
 * - Dynamic link shortening failures
 * - Location settings failures
 * - Forwarding a failure to a [TaskCompletionSource]
 * - Chat member helper failures
 * - Camera capture failures
 *
 * The [action] value determines which flow’s failure logic should execute.
 */
class InviteEarnFailureListener(

    /**
     * Generic reference to the context holder (Activity / Object instances).
     * This is cast to appropriate classes based on the selected [action].
     */
    val fragment: Any,

    /**
     * Determines which execution branch should run:
     * - 0 → Dynamic link share flow fallback
     * - 1 → Location settings resolution flow
     * - 2 → Forward the exception to a task completion source
     * - 3 → Chat member helper error handling
     * - else → Camera capture failure
     */
    val action: Int

) : OnFailureListener {

    /**
     * Central failure callback which routes logic based on [action].
     */
    override fun onFailure(e: Exception) {

        // fragment must be of the type each action casts it to; a mismatch throws
        // ClassCastException inside the callback.
        when (action) {

            // --------------------------------------------------------------------
            // ACTION 0 → Dynamic Link Failure
            // --------------------------------------------------------------------
            0 -> {
                /** Cast to [InviteEarnActivity] and let it perform default sharing */
                val activity = fragment as InviteEarnActivity
                // Same fallback as the synchronous catch in the click listener: plain share first,
                // then log.
                activity.shareApp()
                ErrorLogger.logException(activity.TAG, e)
            }

            // --------------------------------------------------------------------
            // ACTION 1 → Location Settings Resolution Required
            // --------------------------------------------------------------------
            1 -> {

                val activity = fragment as Activity
                // Assumes every failure on this path is a j; any other exception type throws
                // ClassCastException here.
                val statusCode = (e as ApiException).statusCode

                // Status codes other than the two below are ignored with no feedback.
                when (statusCode) {

                    // Location settings cannot be changed; nothing to do
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                    }

                    // Resolution required → Show system dialog
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                        try {
                            // The event is posted before the system dialog is attempted, so it
                            // fires even if the dialog cannot be shown.
                            EventBus.getDefault().post(LocationUtils(16))

                            /**
                             * Cast the exception to [s_2] to ask user
                             * to allow enabling location settings via system prompt.
                             */
                            val resolvable = e as ResolvableApiException
                            // Second cast, to s_2; if it fails, the catch below absorbs the
                            // exception.
                            val status = resolvable.status
                            val pendingIntent: PendingIntent? = status.resolution
                            // Without a pending intent, no dialog is shown and no result comes
                            // back.
                            if (pendingIntent != null) {
                                // The result arrives in onActivityResult with request code 1. No
                                // fill-in intent is passed and all flags are zero.
                                activity.startIntentSenderForResult(
                                    pendingIntent.intentSender,
                                    1,    // Pending Request Code
                                    null,
                                    0,
                                    0,
                                    0
                                )
                            }
                        } catch (ex: Exception) {
                            // The exception is swallowed; only the marker "e" is passed on.
                            Timber.tag("e")
                        }
                    }
                }
            }

            // --------------------------------------------------------------------
            // ACTION 2 → Forward the failure to the task completion source
            // --------------------------------------------------------------------
            2 -> {
                val tcs = fragment as TaskCompletionSource<*>
                // Completes the source exceptionally, so anyone waiting on its task receives this
                // same exception. A source that is already completed rejects a second result.
                tcs.setException(e)
            }

            // --------------------------------------------------------------------
            // ACTION 3 → Chat member helper failure
            // --------------------------------------------------------------------
            3 -> {
                // logRegisterError receives both the helper and the exception.
                val activity = fragment as ChatMemberHelper
                ErrorLogger.logException(activity.javaClass.simpleName, e)
            }

            // --------------------------------------------------------------------
            // DEFAULT → Camera capture failure
            // --------------------------------------------------------------------
            else -> {
                val self = fragment as CameraCaptureFragment
                // The progress indicator is hidden first. imageAnalyzer may be null, in which case
                // close is skipped, and logging still happens.
                self.updateProgress(false)
                self.imageAnalyzer?.close() // Camera Fragment Clean-up
                ErrorLogger.logException(self.logTag, e)
            }
        }
    }
}
