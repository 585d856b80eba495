/*
 * A single-argument callback whose meaning depends on kind; it reads its three stored values by
 * position. Kind 11 sends an uploaded voice message, kind 12 applies a translation, and every
 * other kind reports a directions error. The untyped fields are cast inside each branch, so the
 * values passed in must match the chosen kind.
 */
package app.api.typetokens

import app.chart.Resource
import app.chart.ResourceStatus

/**
 * Callbacks that share one shape, told apart by kind. Kind 0 is the error callback of a directions
 * response (DocumentDao): the parse error goes to the route callback as ERROR and is reported with
 * the request URL.
 */
class RideCallbackPair constructor(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
) : (Any?) -> Unit {

    /**
     * Always builds kind 0, with the route callback, the repository and the request URL in that
     * order.
     */
    constructor(callback: (Resource<String>) -> Unit, repository: RouteRequester, url: String?) :
        this(callback, repository, url, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // Every kind other than 11 and 12 takes the directions-error branch, not only kind 0.
        when (kind) {
            // Kind 11: a ride-chat voice message finished uploading. first is the storage
            // reference, second the ChatActivity, third the send date; value is the upload
            // snapshot, whose "uploadId" metadata is the message's uniqueKey.
            11 -> {
                val storageReference = first as com.google.firebase.storage.StorageReference
                val activity = second as com.talrador.baseapp.View.activity.Chat.ChatActivity
                val snapshot = value as com.google.firebase.storage.UploadTask.TaskSnapshot
                // Missing metadata or a missing key gives an empty uniqueKey.
                val uploadId = snapshot.metadata?.getCustomMetadata("uploadId") ?: ""
                // The message is built only once the download URL resolves, with the sender name
                // lowercased; no failure listener is added, so a failed lookup sends nothing.
                storageReference.downloadUrl.addOnSuccessListener { uri ->
                    val message = com.talrador.baseapp.View.activity.Chat.Model.RideChatNewModel(
                        senderCountryCode = activity.phoneCode,
                        senderId = activity.phoneNumber,
                        senderName = activity.firstName.lowercase(),
                        contentType = "Audio",
                        value = uri.toString(),
                        recipientViewStatus = "None",
                        uniqueKey = uploadId,
                        timeStamp = third as java.util.Date?,
                        audioAmplitudaArray = activity.recordedSamples,
                        messageDuration = activity.recordingBaseTime,
                        messageLanguageCode = activity.sessionPref.getLanguageCode()
                    )
                    activity.sendMessageToFirestore(message)
                }
            }

            // Kind 12: the translation of one ride-chat message arrived. first is the
            // ChatActivity, second the translation LiveData, third the message; value is the
            // Resource. On SUCCESS every message with that id shows the translation; the
            // observer stops on any end state.
            12 -> {
                val activity = first as com.talrador.baseapp.View.activity.Chat.ChatActivity
                val liveData = second as androidx.lifecycle.LiveData<*>
                val chatMessage = third as com.talrador.baseapp.View.activity.Chat.Model.RideChatUIModel
                val resource = value as Resource<*>
                // On LOADING the observer stays attached so the final state still arrives.
                if (resource.status == ResourceStatus.LOADING) return
                // removeObservers with the activity drops every observer the activity owns on this
                // LiveData, not just this one.
                liveData.removeObservers(activity)
                // An ERROR therefore stops observing without changing any message.
                if (resource.status == ResourceStatus.SUCCESS) {
                    // Every message with the matching id is replaced by a copy with
                    // showTranslation true and the translated text, keeping its other fields;
                    // messages must be a mutable list.
                    activity.messages.forEachIndexed { index, message ->
                        if (message.id == chatMessage.id) {
                            activity.messages[index] =
                                message.copy(showTranslation = true, translatedMessage = resource.data as String?)
                        }
                    }
                    // The list is refreshed once, after all replacements.
                    activity.refreshMessageList()
                }
            }

            else -> {
                // On this path value must be the error text as a String.
                val errorMessage = value as String
                (first as (Resource<String>) -> Unit).invoke(Resource(ResourceStatus.ERROR, null, errorMessage))
                val repository = second as RouteRequester
                // A null URL is sent as an empty string, and the log carries the fixed label and
                // the DIRECTION type.
                repository.reporter.sendErrorLog(
                    repository.buildErrorData((third as String?) ?: "", errorMessage, "directionFromTwoLatLng"),
                    MapErrorType.DIRECTION
                )
            }
        }
    }
}
