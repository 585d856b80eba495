/*
 * One class implements two unrelated callbacks, and the callback that fires decides how the
 * untyped constructor arguments are cast. A handler must therefore be built with the argument
 * order of the callback it is registered for, or the first cast throws ClassCastException. Both
 * paths end in the SupportChatActivity: one sends a new message, and the other replaces list
 * entries and resubmits the list.
 */
package callbacks

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.chart.Resource
import app.chart.ResourceStatus
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import com.talrador.baseapp.View.activity.Chat.Model.RideChatNewModel
import com.talrador.baseapp.View.activity.Chat.Model.RideChatUIModel
import com.talrador.baseapp.View.activity.Chat.SupportChatActivity
import java.util.Date

/**
 * Support-chat callbacks told apart by kind. Kind 16: a voice message finished uploading (first is
 * the storage reference, second the SupportChatActivity, third the send date); its download URL is
 * sent as an "Audio" message keyed by the upload's "uploadId" metadata. Kind 17: the translation
 * of one message arrived (first is the activity, second the translation LiveData, third the
 * message); on SUCCESS every message with that id shows the translation.
 */
class ChatResultHandler(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
) : OnSuccessListener<UploadTask.TaskSnapshot>, Observer<Any?> {

    override fun onSuccess(result: UploadTask.TaskSnapshot) {
        val storageReference = first as StorageReference
        val activity = second as SupportChatActivity
        // A missing metadata block or a missing uploadId key leaves the message's uniqueKey empty
        // rather than failing.
        val uploadId = result.metadata?.getCustomMetadata("uploadId") ?: ""
        // The message is sent only after a second asynchronous call resolves the download URL;
        // only a success listener is added, so a failed lookup sends nothing.
        storageReference.downloadUrl.addOnSuccessListener { uri ->
            activity.sendMessage(
                RideChatNewModel(
                    senderCountryCode = activity.countryCode,
                    senderId = activity.phoneNumber,
                    senderName = activity.firstName.lowercase(),
                    contentType = "Audio",
                    value = uri.toString(),
                    recipientViewStatus = "None",
                    uniqueKey = uploadId,
                    timeStamp = third as Date?,
                    audioAmplitudaArray = activity.pendingMessages,
                    messageDuration = activity.recordingBaseTime,
                    messageLanguageCode = activity.sessionPref.getTranslationLanguage()
                )
            )
        }
    }

    override fun onChanged(value: Any?) {
        val activity = first as SupportChatActivity
        val liveData = second as LiveData<*>
        val chatMessage = third as RideChatUIModel
        val resource = value as Resource<*>
        // LOADING updates are ignored and keep the observer attached; the first result that is not
        // LOADING detaches it.
        if (resource.status == ResourceStatus.LOADING) return
        // Removing the activity's observers makes the translation a one-shot read, and an ERROR
        // result is dropped after detaching.
        liveData.removeObservers(activity)
        if (resource.status == ResourceStatus.SUCCESS) {
            // Every entry with a matching id is replaced by a copy, so duplicate ids all receive
            // the translation.
            activity.chatMessages.forEachIndexed { index, message ->
                if (message.id == chatMessage.id) {
                    activity.chatMessages[index] =
                        message.copy(showTranslation = true, translatedMessage = resource.data as String?)
                }
            }
            // toList() gives the adapter a snapshot copy that is separate from the activity's
            // mutable list.
            activity.rideChatNewAdapter.submitList(activity.chatMessages.toList())
        }
    }
}
