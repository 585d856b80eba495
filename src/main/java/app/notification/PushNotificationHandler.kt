/*
 * Turns incoming push payloads into in-app events, back-end refreshes, activity launches and
 * system notifications. `onMessageReceived` is the entry point: it drops a message whose timestamp
 * matches the last one stored, then dispatches by the "action" field to a handler. For every
 * action except "UPDATEWAYDATA" it finally calls `routeNotification`, which builds a
 * `PendingIntent` for the target screen and passes it to `showNotification`. The class keeps state
 * across messages in `settings`: the last message timestamp, the id of the last notification
 * channel it created, and the pending-ride keys it clears.
 */
package app.notification

import android.app.ActivityManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spanned
import app.api.ProfessionalApi
import app.api.typetokens.RepositoryTask
import app.api.typetokens.RideRepository
import app.callback.ActionCallback
import app.chart.AppExecutors
import app.chart.ConnectionDetector
import app.db.query.RideDao
import app.error.ErrorMessageParser
import app.maps.MultiTaskRunnable
import app.util2.getLongFromKey
import app.util2.getStringFromKeys
import app.util2.jsonToBundle
import app.util2.parseEncodedDetails
import com.talrador.baseapp.Repository.Socket.Model.RideNotificationModel
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.View.activity.Chat.ChatActivity
import com.talrador.baseapp.View.activity.Dashboard.HomePageActivity
import com.talrador.baseapp.View.activity.PromotionActivity
import com.talrador.baseapp.View.activity.SplashActivity
import com.talrador.baseapp.View.activity.Wallet.WalletPageActivity
import session.SessionPreferences
import remote.LiveMeterDao
import logging.ErrorLogger
import decoder.DetailsDecoder
import org.greenrobot.eventbus.EventBus
import androidx.core.text.HtmlCompat
import logging.LoggerFactory
import org.json.JSONObject
import android.app.NotificationChannel
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import kotlin.random.Random

/**
 * Holds the collaborators the handlers need: preferences, executors, the API service, the
 * database, the connection detector, the error parser, and a ride repository for status refreshes.
 */
class PushNotificationHandler(
    val context: Context,
    val settings: SessionPreferences,
    val appExecutors: AppExecutors,
    val apiService: ProfessionalApi,
    val appDB: AppDB,
    val connectionDetector: ConnectionDetector,
    val errorMessageGet: ErrorMessageParser,
    val commonPageRepository: RideRepository,
) {

    /**
     * Simple class name, used as the tag for every log call in this class.
     */
    val tag = PushNotificationHandler::class.java.simpleName

    /**
     * Handles an incoming push message payload.
     */
    fun onMessageReceived(data: JSONObject) {
        // Any exception escaping the dispatch below is logged here, so a malformed payload never
        // reaches the caller.
        try {
            val msgTimestamp = getStringFromKeys("timeStamp", "timestamp", data)

            // Deduplication: skip if timestamp has not changed
            val lastTimestamp = settings.notifPrefs?.getString("notificationTimeStamp", null)
            // A redelivered message carries the same timestamp as the one already stored, so it is
            // dropped before any side effect. Only the most recent timestamp is kept, so a repeat
            // of an older message still passes.
            if (msgTimestamp == lastTimestamp) return

            // The timestamp is saved before dispatching, so a message whose handler later throws
            // is still counted as seen. If the editor is null nothing is stored, and deduplication
            // stops working.
            val editor = settings.notifEditor
            if (editor != null) {
                editor.putString("notificationTimeStamp", msgTimestamp)
                editor.apply()
            }

            val action = getStringFromKeys("action", "", data)
            val notificationMessage = getStringFromKeys("message", "", data)
            // This first switch does only the non-display work. Actions grouped in the empty
            // branch get no extra work, but they still reach `routeNotification` below. Any action
            // not listed here, including an empty one, is treated as a ride update.
            when (action) {
                "Amount Added To Wallet",
                "EMERGENCY",
                "REMINDER",
                "ASSIGN",
                "PROMOTION" -> {}
                "HOME" -> fetchDashboardData("HOME")
                "FCM_RIDE_CHAT_NOTIFICATION" -> {
                    // The chat event is posted with only its event name, so listeners learn that a
                    // chat message arrived but get no payload. The system notification is built
                    // separately in `routeNotification`.
                    try {
                        val editModel = RideNotificationModel()
                        editModel.eventName = "FCM_RIDE_CHAT_NOTIFICATION"
                        EventBus.getDefault().post(editModel)
                    } catch (e: Exception) {
                        LoggerFactory.getLogger(tag).error(e.toString())
                    }
                }
                "PROFESSIONALACTIVATED" -> fetchDashboardData("PROFILE_DATA_LOADED")
                "UPDATEWAYDATA" -> {
                    // Returns early: a waypoint update only refreshes ride state and never shows a
                    // notification.
                    handleRideStatusUpdate()
                    return
                }
                "WALLETTRANSACTIONUPDATE" -> handleWalletTransaction(data)
                else -> showRideNotification(data)
            }

            // Runs after the handler above, so an action such as "HOME" both refreshes data and
            // shows a notification.
            routeNotification(notificationMessage, action, data)
        } catch (e: Exception) {
            ErrorLogger.log(tag, e)
        }
    }

    /**
     * Decodes the ride carried in "details", broadcasts it on the EventBus and brings
     * `HomePageActivity` to the front with the ride attached. Nothing happens unless a ride model
     * with a non-empty `ride_id` is produced.
     */
    fun showRideNotification(data: JSONObject) {
        try {
            // Distance and duration come from the top level of the payload, not from "details",
            // and are copied into the ride model below.
            val distance = getLongFromKey("distance", data)
            val duration = getLongFromKey("duration", data)

            val rideDao = RideDao(settings, appExecutors, appDB)
            var bookingJsonObject: JSONObject? = null
            // "details" may arrive encoded or as a nested JSON object. The decoded form is tried
            // first; if decoding or parsing throws, it is read as an object. If that also throws,
            // the outer catch logs the error and nothing is posted.
            if (data.has("details")) {
                bookingJsonObject = try {
                    val decodedContent = DetailsDecoder.decode(data.getString("details"))
                    JSONObject(decodedContent)
                } catch (e: Exception) {
                    LoggerFactory.getLogger("ERROR").error(e.toString())
                    data.getJSONObject("details")
                }
            }

            var onRideModel = bookingJsonObject?.let { rideDao.toRideModel(it) }
            // `copy` creates a new model with the pickup distance and time overwritten. Every
            // other field stays as `toRideModel` produced it.
            onRideModel = onRideModel?.copy(driverToPickUpDistance = distance, driverToPickUpTime = duration)

            // A payload without "details", or one whose ride id is empty, ends here without side
            // effects.
            if (onRideModel != null && onRideModel.ride_id.isNotEmpty()) {
                val action = getStringFromKeys("action", "", data)
                val rideNotificationModel = RideNotificationModel()
                // The booking status is used as the event name, so subscribers can switch on ride
                // state directly.
                rideNotificationModel.eventName = onRideModel.bookingstatus
                rideNotificationModel.Action = action
                rideNotificationModel.setonRideModel(onRideModel)
                EventBus.getDefault().post(rideNotificationModel)

                val rideNotificationData = Bundle()
                rideNotificationData.putSerializable("data", onRideModel)

                // All four pending-ride slots are blanked once a ride update arrives. The editor
                // may be null, and then the slots stay as they were.
                val editor = settings.rideEditor
                editor?.putString(settings.KEY_PENDING_RIDE_1, "")
                editor?.putString(settings.KEY_PENDING_RIDE_2, "")
                editor?.putString(settings.KEY_PENDING_RIDE_3, "")
                editor?.putString(settings.KEY_PENDING_RIDE_4, "")
                editor?.apply()

                val notificationIntent = Intent(context, HomePageActivity::class.java)
                // `NEW_TASK` is needed because `context` may not be an activity.
                // `REORDER_TO_FRONT` brings an existing `HomePageActivity` forward instead of
                // stacking a second one.
                notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                notificationIntent.action = Intent.ACTION_MAIN
                notificationIntent.putExtra("action", action)
                notificationIntent.putExtra("ride_data", rideNotificationData)
                notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                // Starts the activity directly, not through a notification, so the screen changes
                // as soon as the push arrives.
                context.startActivity(notificationIntent)
            }
        } catch (e: Exception) {
            ErrorLogger.log(tag, e)
        }
    }

    /**
     * Posts one high-priority notification with a full-screen intent. It first removes every
     * notification this app is showing. On Android O and later it also replaces the previous
     * notification channel with a new one, so the sound passed in takes effect each time.
     */
    fun showNotification(
        soundUri: Uri?,
        htmlTitle: Spanned,
        msg: String,
        pendingIntent: PendingIntent,
        bitmap: Bitmap?,
        bigText: String,
        title: String,
    ) {
        try {
            // A null `soundUri` falls back to a fixed `android.resource` URI built from the
            // package name.
            val sound = soundUri ?: Uri.parse(
                "android.resource://" + context.packageName + "/2131886098"
            )
            // A fresh random channel id per call: a channel's sound and vibration cannot be
            // changed after it is created, so a new channel is needed to apply the sound chosen
            // for this message.
            val channelId = Random.nextInt()
            val color = ContextCompat.getColor(context, 2131100459)

            // The "default" channel id applies only below O. On O and later it is replaced by
            // `setChannelId` further down.
            val mBuilder = NotificationCompat.Builder(context, "default")
            mBuilder.setSmallIcon(2131231228)
            mBuilder.color = color
            mBuilder.setAutoCancel(true)

            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.bigText(msg)
            mBuilder.setStyle(bigTextStyle)
            mBuilder.setContentTitle(htmlTitle)
            mBuilder.setContentText(msg)
            mBuilder.setContentIntent(pendingIntent)
            mBuilder.setCategory("call")
            // The same intent serves as content intent and full-screen intent. With the "call"
            // category, the system may launch it directly instead of only showing a heads-up.
            mBuilder.setFullScreenIntent(pendingIntent, true)

            // When an image is given, the big-picture style replaces the big-text style. The title
            // becomes `bigText` and the body becomes `title`, which overrides `htmlTitle` and
            // `msg`.
            if (bitmap != null) {
                val bigPictureStyle = NotificationCompat.BigPictureStyle()
                bigPictureStyle.bigPicture(bitmap)
                mBuilder.setStyle(bigPictureStyle)
                mBuilder.setContentTitle(bigText)
                mBuilder.setContentText(title)
            }

            val mNotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Clears all of this app's visible notifications, so at most one from this handler
            // stays on screen after each call.
            mNotificationManager.cancelAll()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val audioAttributes = AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build()

                // The stored id of the channel created by the previous call. 0 is read as "none",
                // so a channel whose random id happened to be 0 is never deleted.
                val oldChannel = settings.notifPrefs?.getInt("notificationChannel", 0) ?: 0
                if (oldChannel != 0) {
                    mNotificationManager.deleteNotificationChannel(oldChannel.toString())
                }

                // High importance plus lights and vibration, so the notification appears as a
                // heads-up.
                val mChannel = NotificationChannel(
                    channelId.toString(), channelId.toString(), NotificationManager.IMPORTANCE_HIGH
                )
                mChannel.enableLights(true)
                mChannel.enableVibration(true)
                // In milliseconds: wait 100, vibrate 200, pause 300, and so on, alternating. The
                // same pattern is applied below O through the builder.
                mChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                mChannel.setSound(sound, audioAttributes)
                mBuilder.setChannelId(channelId.toString())
                mNotificationManager.createNotificationChannel(mChannel)
            } else {
                // Below O, sound and vibration live on the notification itself, because channels
                // do not exist there.
                mBuilder.setSound(sound)
                mBuilder.setVibrate(longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400))
            }
            // The id comes from the current time truncated to Int, so successive notifications do
            // not replace each other by id. Earlier ones are removed by `cancelAll` instead.
            mNotificationManager.notify(System.currentTimeMillis().toInt(), mBuilder.build())

            // The new channel id is saved only after `notify` succeeds, so the next call deletes
            // this channel. Below O, `channelId` is still saved, even though no channel was
            // created.
            val editor = settings.notifEditor
            editor?.putInt("notificationChannel", channelId)
            editor?.apply()
        } catch (e: Exception) {
            ErrorLogger.log(tag, e)
        }
    }

    /**
     * Chooses the target screen and intent for each action and hands the result to
     * `showNotification` or to a background task. The grouped branches return early; any other
     * action falls through to the default home notification at the end.
     */
    fun routeNotification(message: String, action: String, data: JSONObject) {
        // The bold title comes from a string resource wrapped in HTML. If building it throws, no
        // notification of any kind is shown.
        val title = try {
            HtmlCompat.fromHtml("<b>${context.resources.getString(2131951704)}</b> ", 0)
        } catch (e: Exception) {
            ErrorLogger.log(tag, e)
            return
        }

        when (action) {
            "PROMOTION" -> {
                try {
                    // Returns null when the details cannot be parsed, and then `let` skips the
                    // promotion entirely.
                    val extras = parseEncodedDetails(data)
                    extras?.let {
                        val subject = getStringFromKeys("subject", "", it)
                        val promoTitle = getStringFromKeys("title", "", it)
                        val content = getStringFromKeys("content", "", it)
                        val image = getStringFromKeys("image", "", it)

                        val nextIntent = Intent(context, PromotionActivity::class.java)
                        nextIntent.putExtra("subject", subject)
                        nextIntent.putExtra("title", promoTitle)
                        nextIntent.putExtra("content", content)
                        nextIntent.putExtra("image", image)

                        // The back stack is Home then Promotion, so pressing back from the
                        // promotion lands on the home screen rather than closing the app.
                        val mainActivity = Intent(context, HomePageActivity::class.java)
                        val stackBuilder = TaskStackBuilder.create(context)
                        stackBuilder.addNextIntentWithParentStack(mainActivity)
                        stackBuilder.addNextIntent(nextIntent)
                        // From Android 12 (S), every `PendingIntent` must declare mutability, so
                        // `FLAG_IMMUTABLE` is added there. Older versions get `UPDATE_CURRENT`
                        // alone.
                        val taskFlags = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                            PendingIntent.FLAG_UPDATE_CURRENT
                        } else {
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        }
                        // Request code 0 with `UPDATE_CURRENT` means later promotions reuse this
                        // `PendingIntent` and replace its extras. An older promotion notification
                        // then opens the newest content.
                        val pendingIntent = stackBuilder.getPendingIntent(0, taskFlags)

                        // Building the notification is handed to a single-thread executor together
                        // with this handler, the title, the message and the intent. No
                        // notification is posted on this thread.
                        appExecutors.singleExecutor.execute(
                            MultiTaskRunnable(image, this, title, message, pendingIntent, subject, content, 1)
                        )
                    }
                } catch (e: Exception) {
                    LoggerFactory.getLogger(tag).error(e.toString())
                }
                return
            }
            "FCM_RIDE_CHAT_NOTIFICATION" -> {
                try {
                    // No chat notification while the chat screen is open
                    val isChatOpen = settings.prefs!!.getBoolean(settings.KEY_CHAT_OPEN, false)
                    // Suppressed while the chat screen is open. If `settings.prefs` is null, the
                    // `!!` throws and the outer catch logs it with no notification shown.
                    if (isChatOpen) return

                    val extras = parseEncodedDetails(data)
                    extras?.let {
                        val senderMobileCode = getStringFromKeys("sender_mobile_code", "", it)
                        val orderId = getStringFromKeys("order_id", "", it)
                        val senderMobileNumber = getStringFromKeys("sender_mobile_number", "", it)
                        val senderName = getStringFromKeys("sender_name", "", it)
                        val senderId = getStringFromKeys("sender_id", "", it)

                        val intent = Intent(context, ChatActivity::class.java)
                        intent.putExtra("booking_id", orderId)
                        intent.putExtra("user_mobile_number", senderMobileNumber)
                        intent.putExtra("user_name", senderName)
                        intent.putExtra("user_mobile_code", senderMobileCode)
                        intent.putExtra("user_id", senderId)
                        intent.action = Intent.ACTION_MAIN
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                        // Reads this process's importance. Anything other than foreground counts
                        // as background. If the query throws, the app is assumed to be in the
                        // foreground.
                        val inBackground: Boolean = try {
                            val myProcess = ActivityManager.RunningAppProcessInfo()
                            ActivityManager.getMyMemoryState(myProcess)
                            myProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        } catch (e: Exception) { false }

                        // From the background, the chat opens on top of Home so back navigation
                        // works. In the foreground, only `ChatActivity` is launched. `ONE_SHOT`
                        // makes the intent usable only once.
                        val pendingIntent: PendingIntent = try {
                            if (inBackground) {
                                val mainActivity = Intent(context, HomePageActivity::class.java)
                                val stackBuilder = TaskStackBuilder.create(context)
                                stackBuilder.addNextIntentWithParentStack(mainActivity)
                                stackBuilder.addNextIntent(intent)
                                val taskFlags = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
                                } else {
                                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or
                                        PendingIntent.FLAG_UPDATE_CURRENT
                                }
                                stackBuilder.getPendingIntent(0, taskFlags)
                            } else {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                                    PendingIntent.getActivity(context, 0, intent,
                                        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
                                } else {
                                    PendingIntent.getActivity(context, 0, intent,
                                        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or
                                            PendingIntent.FLAG_UPDATE_CURRENT)
                                }
                            }
                        } catch (e: Exception) {
                            LoggerFactory.getLogger(tag).error(e.toString())
                            return
                        }

                        // Chat notifications always pass a fixed sound URI instead of relying on
                        // the fallback in `showNotification`.
                        val soundUri = Uri.parse(
                            "android.resource://" + context.packageName + "/2131886098"
                        )
                        showNotification(soundUri, title, message, pendingIntent, null, "", "")
                    }
                } catch (e: Exception) {
                    LoggerFactory.getLogger(tag).error(e.toString())
                }
                return
            }
            "WALLETTRANSACTIONUPDATE", "Amount Added To Wallet" -> {
                try {
                    // Both wallet actions lead to the same screen. The message text comes from the
                    // payload; the intent carries no extras.
                    val nextIntent = Intent(context, WalletPageActivity::class.java)
                    nextIntent.action = Intent.ACTION_MAIN
                    nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    // As with the other single-activity intents, request code 0 plus
                    // `UPDATE_CURRENT` makes repeated wallet notifications share one
                    // `PendingIntent`.
                    val pendingIntent = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        PendingIntent.getActivity(context, 0, nextIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT)
                    } else {
                        PendingIntent.getActivity(context, 0, nextIntent,
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                    }
                    val soundUri = Uri.parse(
                        "android.resource://" + context.packageName + "/2131886098"
                    )
                    showNotification(soundUri, title, message, pendingIntent, null, "", "")
                } catch (wEx: Exception) {
                    LoggerFactory.getLogger(tag).error(wEx.toString())
                }
                return
            }
            "EMERGENCY", "REMINDER" -> {
                try {
                    // The whole payload is converted into intent extras for `SplashActivity`. A
                    // null bundle means no notification is shown.
                    val bundle: Bundle? = jsonToBundle(data)
                    bundle?.let {
                        val nextIntent = Intent(context, SplashActivity::class.java)
                        nextIntent.action = Intent.ACTION_MAIN
                        nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        nextIntent.putExtras(bundle)

                        val pendingIntent = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                            PendingIntent.getActivity(context, 0, nextIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT)
                        } else {
                            PendingIntent.getActivity(context, 0, nextIntent,
                                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                        }
                        val soundUri = Uri.parse(
                            "android.resource://" + context.packageName + "/2131886098"
                        )
                        showNotification(soundUri, title, message, pendingIntent, null, "", "")
                    }
                } catch (eEx: Exception) {
                    LoggerFactory.getLogger(tag).error(eEx.toString())
                }
                return
            }
        }

        try {
            // Default for "HOME", "PROFESSIONALACTIVATED", "ASSIGN", ride updates and unknown
            // actions: open `HomePageActivity`, with no extras.
            val nextIntent = Intent(context, HomePageActivity::class.java)
            val pendingIntent = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                PendingIntent.getActivity(context, 0, nextIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT)
            } else {
                PendingIntent.getActivity(context, 0, nextIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            }

            var uri = Uri.parse(
                "android.resource://" + context.packageName + "/2131886098"
            )
            // If the details can be parsed and the booking status is "AWAITING", a different sound
            // id replaces the default one. Otherwise the default sound is kept.
            val extras = parseEncodedDetails(data)
            extras?.let {
                val bookingStatus = getStringFromKeys("bS", "bookingStatus", it)
                if (bookingStatus == "AWAITING") {
                    uri = Uri.parse(
                        "android.resource://" + context.packageName + "/2131886099"
                    )
                }
            }

            // No image is passed, so the big-text style with the bold title is used.
            showNotification(uri, title, message, pendingIntent, null, "", "")
        } catch (ex: Exception) {
            LoggerFactory.getLogger(tag).error(ex.toString())
        }
    }

    /**
     * Requests the profile from the back end. The `where` value travels inside the callback, so
     * the response handler can tell a "HOME" refresh from a "PROFILE_DATA_LOADED" one.
     */
    fun fetchDashboardData(where: String) {
        try {
            // The request is built with the session's request headers and queued through
            // `LiveMeterDao`, which holds the connection detector and error parser used when the
            // call runs.
            val call = apiService.getProfile(settings.requestHeaders())
            LiveMeterDao(connectionDetector, appExecutors, errorMessageGet, settings, appDB)
                .enqueue(call, ActionCallback(6, this, where), true)
        } catch (e: Exception) {
            ErrorLogger.log(tag, e)
        }
    }

    /**
     * Broadcasts a wallet update only when the decoded details report a successful transaction.
     * Other statuses, or missing details, post nothing.
     */
    fun handleWalletTransaction(data: JSONObject?) {
        try {
            var bookingJsonObject: JSONObject? = null
            // A null `data` throws at `!!` and is logged by the outer catch. The decoding of
            // "details" then follows the same fallback as `showRideNotification`.
            if (data!!.has("details")) {
                bookingJsonObject = try {
                    val decodedContent = DetailsDecoder.decode(data.getString("details"))
                    JSONObject(decodedContent)
                } catch (e: Exception) {
                    LoggerFactory.getLogger("ERROR").error(e.toString())
                    data.getJSONObject("details")
                }
            }
            bookingJsonObject?.let {
                // A missing or JSON-null status becomes "", so it fails the "SUCCESS" check below
                // instead of throwing.
                val transactionStatus = try {
                    if (it.has("transactionStatus") && !it.isNull("transactionStatus"))
                        it.getString("transactionStatus") else ""
                } catch (e: Exception) { LoggerFactory.getLogger("Error").error(e.toString()); "" }

                if (transactionStatus == "SUCCESS") {
                    val editModel = RideNotificationModel()
                    editModel.eventName = "WALLETTRANSACTIONUPDATE"
                    // Subscribers get the full raw payload, not the decoded details.
                    editModel.objectsArray = data
                    EventBus.getDefault().post(editModel)
                }
                return
            }
        } catch (ex: Exception) { ErrorLogger.log(tag, ex) }
    }

    /**
     * Refreshes the current ride by queuing a repository task on that repository's own executor.
     * The task chosen depends on the stored ride state.
     */
    fun handleRideStatusUpdate() {
        try {
            // With no stored ride state, the method returns at once. States other than "ACCEPTED",
            // "ARRIVED" and "STARTED" match no branch and trigger nothing.
            when (settings.prefs?.getString(settings.KEY_RIDE_STATE, null) ?: return) {
                "ACCEPTED", "ARRIVED" ->
                    commonPageRepository.appExecutors.singleExecutor.execute(RepositoryTask(commonPageRepository, 11))
                "STARTED" ->
                    commonPageRepository.appExecutors.singleExecutor.execute(RepositoryTask(commonPageRepository, 10))
            }
        } catch (ex: Exception) { ErrorLogger.log(tag, ex) }
    }
}
