/*
 * Writes a chat message model to Firestore, first creating the uploader document's participant
 * details when it has none. The form taking the activity first checks whether the snapshot it
 * receives holds data. With data present, it adds the message as a new auto-id document in the
 * uploader's collection. With no data, it merges participant and ride details into the uploader
 * document, and on success runs the other form, which then adds the message. Each write logs
 * failures under the activity's tag.
 */
package app.chat

import listeners.TaskListenerAdapter
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.SetOptions
import com.talrador.baseapp.View.activity.Chat.ChatActivity
import com.talrador.baseapp.View.activity.Chat.Model.RideChatFieldNewModel
import com.talrador.baseapp.View.activity.Chat.Model.RideChatNewModel
import java.util.Locale
import kotlin.jvm.internal.Lambda

class ChatSendCallback :
    Lambda<Any>,
    (Any?) -> Any {
    private val actionType: Int
    private val chatActivity: ChatActivity
    private val model: RideChatNewModel
    private val uploader: DocumentReference

    /**
     * The two constructors differ only in parameter order, and that order selects the branch:
     * reference first gives type 0, activity first gives type 1.
     */
    constructor(
        uploader: DocumentReference,
        model: RideChatNewModel,
        chatActivity: ChatActivity,
    ) : super(1) {
        this.actionType = 0
        this.chatActivity = chatActivity
        this.uploader = uploader
        this.model = model
    }

    constructor(
        chatActivity: ChatActivity,
        uploader: DocumentReference,
        model: RideChatNewModel,
    ) : super(1) {
        this.actionType = 1
        this.chatActivity = chatActivity
        this.uploader = uploader
        this.model = model
    }

    override fun invoke(result: Any?): Any =
        when (actionType) {
            0 -> {
                // parent is the collection holding uploader, and document() with no path creates a
                // new auto-id reference there, so each call adds a separate message document
                // instead of overwriting one.
                uploader.parent.document().set(model, SetOptions.merge()).addOnSuccessListener(
                    TaskListenerAdapter(
                        ChatCallback(chatActivity, 3),
                        15,
                    ),
                ).addOnFailureListener(
                    ChatFailureListener(
                        chatActivity,
                        4,
                    ),
                )
                Unit
            }

            else -> {
                (result as DocumentSnapshot).let { inputResult ->
                    if (inputResult.data != null) {
                        uploader.parent.document().set(model, SetOptions.merge()).addOnSuccessListener(
                            TaskListenerAdapter(
                                ChatCallback(chatActivity, 4),
                                14,
                            ),
                        ).addOnFailureListener(ChatFailureListener(chatActivity, 3))
                    } else {
                        // The message is written only after this merge succeeds, through a type 0
                        // callback built with the same reference and model. Names are lowercased
                        // with Locale.ROOT so the stored text does not depend on the device
                        // language.
                        uploader
                            .set(
                                RideChatFieldNewModel(
                                    professionalId = chatActivity.professionalId,
                                    professionalCountryCode = chatActivity.phoneCode,
                                    professionalPhoneNumber = chatActivity.phoneNumber,
                                    professionalName = chatActivity.firstName.lowercase(Locale.ROOT),
                                    userId = chatActivity.userId,
                                    userCountryCode = chatActivity.userMobileCode,
                                    userPhoneNumber = chatActivity.userMobileNumber,
                                    userName = chatActivity.userName.lowercase(Locale.ROOT),
                                    rideId = chatActivity.bookingId,
                                ),
                                SetOptions.merge(),
                            ).addOnSuccessListener(
                                TaskListenerAdapter(
                                    ChatSendCallback(uploader, model, chatActivity),
                                    13,
                                ),
                            ).addOnFailureListener(
                                ChatFailureListener(
                                    chatActivity,
                                    2,
                                ),
                            )
                    }
                }
                Unit
            }
        }
}
