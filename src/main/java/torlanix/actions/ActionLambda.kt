/*
 * Acts as one reusable callback whose integer kind picks which branch runs when it is invoked with
 * a single argument; the values it captures (first, second and, for the countdown kinds, third)
 * carry the screen, LiveData, model or continuation that branch works on. Most kinds observe a
 * Resource from LiveData: status ordinal 0 is loading, 1 carries the result, and 2 to 4 are
 * failures, and on ordinals 1 to 4 the branch detaches that LiveData's observers for the owner so
 * it reacts once. Other kinds pass copied rating models to an adapter's listener, start a route
 * request, resume a suspended caller, update the ride-tracking screen, or drive a wish-list row's
 * countdown. Every branch, and any unknown kind, returns Unit.
 */
package torlanix.actions

import timber.log.Timber
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.talrador.baseapp.Repository.database.Model.CommonMapModel.DirectionResponseModel
import com.talrador.baseapp.Repository.database.Model.InboxAndNotification.InboxResultModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.RideChatNotificationModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.RideNewInfoModel
import com.talrador.baseapp.Repository.database.Model.TollModel.AllCityTollModel
import com.talrador.baseapp.Repository.database.OnRideModel.InvoiceListModel
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideModel
import com.talrador.baseapp.View.activity.Chat.ChatActivity
import com.talrador.baseapp.View.activity.Chat.CustomerServiceActivity
import com.talrador.baseapp.View.activity.Chat.Model.RideChatNewModel
import com.talrador.baseapp.View.activity.Chat.SupportChatActivity
import com.talrador.baseapp.View.activity.safety.SafetyActivity
import com.talrador.baseapp.View.model.InboxNewUIModel
import app.ui.adapter2.MultiViewAdapter
import logging.ErrorLogger
import app.scanner.ObserverAdapter
import app.camera.ImagePreviewFragment
import app.rating.model.RatingBarStarUIModel
import app.rating.model.RatingReasonItemModel
import app.rating.model.RatingReasonListUIModel
import repository.ResultHandler
import app.chart.Resource
import app.chart.ResourceStatus
import app.ride2.InboxFragment
import app.ride2.RatingCallback
import app.ride2.RatingFragment
import app.ride2.RideStopFragment
import app.ride2.RideTrackingFragment
import tasks.RepositoryTask
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Lambda

// One-argument callback shared by many call sites; [kind] selects the behaviour.
class ActionLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    /** Third captured value of the wish-list countdown kinds 17 and 18. */
    var third: Any? = null

    /** Wish-list countdown kinds: 17 (binding, adapter, item) and 18 (binding, start text, end text). */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) : this(kind, first, second) {
        // Kind 18 reads this as the end text once the countdown reaches zero, so that kind must be
        // built through this constructor; the primary constructor leaves it null.
        this.third = third
    }

    /**
     * p1 and the captured values are cast to the types each kind expects, so a callback built with
     * mismatched arguments fails at the cast when invoked rather than when constructed.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        2 -> {
            val resource = p1 as Resource<RideChatNotificationModel>
            val liveData = first as MutableLiveData<Resource<RideChatNotificationModel>>
            val activity = second as ChatActivity
            // status ordinal 1 carries the result, 2 to 4 are failure states
            when (resource.status.ordinal) {
                1 -> {
                    // removeObservers drops every observer this activity registered on the
                    // LiveData, so later emissions are ignored; on success with null data,
                    // senderId keeps its previous value.
                    liveData.removeObservers(activity)
                    val rideChatNotificationModel = resource.data
                    if (rideChatNotificationModel != null) {
                        activity.senderId = rideChatNotificationModel.accessToken
                    }
                }
                2, 3, 4 -> {
                    liveData.removeObservers(activity)
                    Timber.tag(activity.logTag)
                }
            }
            Unit
        }
        4 -> {
            // Here p1 is the language code of the text, and the activity is captured first with
            // the text second.
            val textLanguageCode = p1 as String
            val text = second as String
            val activity = first as SupportChatActivity
            try {
                val sendMessageForm = RideChatNewModel(
                    senderCountryCode = activity.countryCode,
                    senderId = activity.phoneNumber,
                    senderName = activity.firstName,
                    value = text,
                    contentType = "Text",
                    recipientViewStatus = "None",
                    messageLanguageCode = textLanguageCode
                )
                // The message is shown locally as "Initiated" before sending, so it appears at
                // once; the copy sent keeps recipientViewStatus "None".
                activity.chatMessages.add(
                    app.chat.toChatUiModel(
                        sendMessageForm.copy(recipientViewStatus = "Initiated"),
                        activity.sessionPref.getTranslationLanguage()
                    )
                )
                // A new list copy is submitted so the adapter receives a list distinct from the
                // one just mutated, then the view scrolls to show the new message before it is
                // sent.
                activity.rideChatNewAdapter.submitList(activity.chatMessages.toList())
                activity.scrollToBottom()
                activity.sendMessage(sendMessageForm)
                (activity.binding!!.messageInput as EditText).setText("")
            } catch (exception: Exception) {
                // If sending or clearing the input throws, the locally added "Initiated" message
                // stays in the list and only the error is logged.
                ErrorLogger.logError(activity.logTag, exception)
            }
            Unit
        }
        5 -> {
            // Unlike kind 2, this kind captures the activity first and the LiveData second.
            val resource = p1 as Resource<*>
            val liveData = second as MutableLiveData<*>
            val activity = first as SafetyActivity
            when (resource.status.ordinal) {
                1 -> {
                    liveData.removeObservers(activity)
                    // The toast is shown only for a non-empty string; the banner adapter is
                    // optional, and when it is null both banner calls are skipped.
                    val string: String? = activity.resources.getString(2131953275)
                    if (!string.isNullOrEmpty()) Toast.makeText(activity, string, Toast.LENGTH_LONG).show()
                    activity.bannerAdapter?.setLoading(false)
                    activity.bannerAdapter?.dismiss()
                }
                // On failure the banner stops loading but is not dismissed, so it stays open; a
                // toast is shown only for a non-empty server message.
                2, 3, 4 -> {
                    activity.bannerAdapter?.setLoading(false)
                    liveData.removeObservers(activity)
                    resource.message?.let { message ->
                        if (message.isNotEmpty()) Toast.makeText(activity, message, Toast.LENGTH_LONG)
                            .show()
                    }
                }
            }
            Unit
        }
        11 -> {
            val resource = p1 as Resource<*>
            val liveData = second as MutableLiveData<*>
            val fragment = first as ImagePreviewFragment
            when (resource.status.ordinal) {
                1 -> {
                    // Observers are removed from the view lifecycle owner, the same owner this
                    // LiveData is observed with in fragments.
                    liveData.removeObservers(fragment.viewLifecycleOwner)
                    fragment.setLoading(false)
                    val activity: Activity = fragment.requireActivity()
                    val intent = Intent()
                    intent.putExtra("isRefreshValue", true)
                    // The extra lets the caller know it should refresh.
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
                2, 3, 4 -> {
                    fragment.setLoading(false)
                    liveData.removeObservers(fragment.viewLifecycleOwner)
                    val message = resource.message
                    if (message != null) {
                        val context: Context = fragment.requireContext()
                        if (message.isNotEmpty()) {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
            Unit
        }
        12 -> {
            // The selected reason is not stored here; a copy of the list model with the clicked
            // item's id is handed to the adapter's listener, which must be a one-argument
            // function.
            val item = p1 as RatingReasonItemModel
            val handler = first as MultiViewAdapter
            (handler.listener as (Any?) -> Any?).invoke(
                (second as RatingReasonListUIModel).copy(
                    selectedItemId = item.id
                )
            )
            Unit
        }
        13 -> {
            // Any Number is accepted, so a rating of 4 arrives as 4.0f; the new star model keeps
            // the old id and paddings and changes only the rating.
            val num: Float = (p1 as Number).toFloat()
            val handler = first as MultiViewAdapter
            (handler.listener as (Any?) -> Any?).invoke(
                with(second as RatingBarStarUIModel) {
                    RatingBarStarUIModel(id, num, paddingStart, paddingTop, paddingEnd, paddingBottom)
                }
            )
            Unit
        }
        20 -> {
            // A null model leaves tollList unchanged, but observers are removed either way, so
            // only the first emission is handled.
            val model = p1 as AllCityTollModel?
            (first as RideStopFragment).let {
                if (model != null) {
                    it.tollList = model.all_toll_list
                }
                (second as LiveData<*>).removeObservers(it.viewLifecycleOwner)
            }
            Unit
        }
        21 -> {
            val location = p1 as Location
            val rideId = second as String
            val fragment = first as RideStopFragment
            try {
                // The location becomes the route origin; the LiveData starts in LOADING and is
                // handed to RepositoryTask kind 6 on the network executor, which also gets the
                // ride id and repository.
                val latLng = LatLng(location.latitude, location.longitude)
                val repository = fragment.getRideViewModel().repository
                val liveData = MutableLiveData<Resource<List<LatLng>>>()
                liveData.postValue(Resource<List<LatLng>>(ResourceStatus.LOADING, null, null))
                repository.appExecutors.networkIO.execute(
                    RepositoryTask(6, rideId, repository, latLng, liveData)
                )
                // The observer is attached after the task starts; LiveData keeps its latest value,
                // so a result posted before this line still reaches the observer once the
                // fragment's view is active.
                liveData.observe(
                    fragment.viewLifecycleOwner,
                    ObserverAdapter(ResultHandler(fragment, liveData, latLng, 23), 27)
                )
            } catch (exception: Exception) {
                // Any failure while building or starting the request is shown through showMessage,
                // with the exception's message, which may be null.
                fragment.showMessage(exception.message, false)
            }
            Unit
        }
        23 -> {
            // The captured continuation is resumed only on ordinals 1 to 4; while loading (ordinal
            // 0) the suspended caller keeps waiting.
            val resource = p1 as Resource<DirectionResponseModel>
            when (resource.status.ordinal) {
                0 -> Timber.tag((first as RideTrackingFragment).logTag)
                1 -> {
                    val continuation = second as Continuation<Any?>
                    val data = resource.data
                    // Success with null data and every failure both resume with an empty list, so
                    // the caller sees no route points in all three cases.
                    if (data != null) continuation.resume(data.latLngList)
                    else continuation.resume(ArrayList<LatLng>())
                }
                2, 3, 4 -> {
                    (second as Continuation<Any?>).resume(ArrayList<LatLng>())
                }
            }
            Unit
        }
        24 -> {
            val rideInfo: RideNewInfoModel = p1 as RideNewInfoModel
            // vehicleCategoryId is overwritten only when the ride supplies one, and a fixed
            // payable amount turns editing off; nothing here turns it back on.
            val vehicleCategoryId = rideInfo.vehicle.vehicleCategoryId
            (first as RideTrackingFragment).let {
                if (vehicleCategoryId != null) it.vehicleCategoryId = vehicleCategoryId
                if (rideInfo.invoice.isFixedPayableAmount) it.isAmountEditable = false
                try {
                    // Before ARRIVED or STARTED, the notes row shows if either the notes or the
                    // assistance-care notes are non-blank; once the ride is in one of those
                    // states, it shows only for non-blank notes with assistance care off. Example:
                    // blank notes with assistance notes present show the row before arrival and
                    // hide it after.
                    val showNotes =
                        if (RideTrackingFragment.bookingStatus != "ARRIVED" &&
                            RideTrackingFragment.bookingStatus != "STARTED"
                        ) {
                            !rideInfo.notes.isNullOrBlank() ||
                                !rideInfo.invoice.assistanceCareNotes.isNullOrBlank()
                        } else {
                            !rideInfo.notes.isNullOrBlank() && !rideInfo.invoice.isEnableAssistanceCare
                        }
                    val binding = it.binding
                    if (binding != null) {
                        binding.actionRow.visibility = if (showNotes) View.VISIBLE else View.GONE
                    }
                } catch (exception: Exception) {
                    ErrorLogger.logError(it.logTag, exception)
                }
                val newRideModel = second as NewRideModel
                val invoiceList = newRideModel.invoicelist
                // This test reads the status from newRideModel, while the notes test above reads
                // it from the fragment's companion bookingStatus. The card is shown only when the
                // first invoice enables assistance care and the status is ARRIVED or STARTED;
                // otherwise it is hidden.
                if (invoiceList.isNotEmpty() &&
                    (invoiceList[0] as InvoiceListModel).isEnableAssistanceCare &&
                    ((newRideModel.bookingstatus == "ARRIVED") || (newRideModel.bookingstatus == "STARTED"))
                ) {
                    val beforeRideAssistanceCareNeededMins =
                        rideInfo.invoice.beforeRideAssistanceCareNeededMins
                    val afterRideAssistanceCareNeededMins =
                        rideInfo.invoice.afterRideAssistanceCareNeededMins
                    val bookingstatus = newRideModel.bookingstatus
                    try {
                        // ARRIVED uses the before-ride minutes and STARTED the after-ride minutes;
                        // for example, ARRIVED with 0 before-ride minutes hides the card even if
                        // the after-ride minutes are positive.
                        if (bookingstatus == "ARRIVED" && beforeRideAssistanceCareNeededMins > 0L) {
                            it.showAssistanceCare(
                                it.resources.getString(2131951721),
                                it.resources.getString(2131951723),
                                true
                            )
                            it.scheduleAssistanceCare(bookingstatus)
                        } else if (bookingstatus == "STARTED" && afterRideAssistanceCareNeededMins > 0L) {
                            it.showAssistanceCare(
                                it.resources.getString(2131951720),
                                it.resources.getString(2131951722),
                                true
                            )
                            it.scheduleAssistanceCare(bookingstatus)
                        } else it.showAssistanceCare(null, null, false)
                    } catch (exception: Exception) {
                        // Any exception while showing or scheduling leaves the card hidden.
                        it.showAssistanceCare(null, null, false)
                    }
                } else it.showAssistanceCare(null, null, false)
            }
            Unit
        }
        // Kinds no code constructs (the Compose toggle default moved to ActionLambdaInternals).
        // Wish-list row at expiry (p1 unused): the row is greyed and its actions stay reachable.
        17 -> {
            // Only the binding is read; the other captured values are unused by this kind.
            val binding = first as app.binding.FormBinding2
            binding.card.alpha = 0.5f
            binding.timeoutView.visibility = View.GONE
            binding.actionsView.visibility = View.VISIBLE
            Unit
        }
        // Wish-list tick (p1 = millis left): the time left is shown after the start text; at zero
        // the end text stands alone.
        18 -> {
            val binding = first as app.binding.FormBinding2
            // Milliseconds are truncated to whole seconds, so 999 ms left already shows the end
            // text. Example: 3725000 ms gives 3725 s, shown as the start text followed by
            // 01:02:05. Hours are not wrapped, so 100 hours print as 100.
            val left = (p1 as Long) / 1000L
            binding.timeoutView.text = if (left > 0L) {
                String.format("%s %02d:%02d:%02d", second as String, left / 3600L, (left / 60L) % 60L, left % 60L)
            } else third as String
            Unit
        }
        else -> Unit
    }
}
