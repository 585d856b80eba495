/*
 * Listens to a Firestore chat collection and keeps an activity's in-memory message list in step
 * with each query snapshot. A mode of 3 drives a ChatActivity; any other mode drives a
 * SupportChatActivity. Both branches follow the same order. First, modified messages from the
 * other side are written back as Viewed. Next, the local list is either filled from scratch or
 * patched by position. Last, the screen is refreshed.
 */
package app.chat.listener

import app.chat.RideChatMapper
import app.chat.getSessionPref
import app.chat.smartReplies
import com.google.firebase.firestore.SetOptions
import com.talrador.baseapp.View.activity.Chat.ChatActivity
import com.talrador.baseapp.View.activity.Chat.Enum.ChatRecipiantStatus
import com.talrador.baseapp.View.activity.Chat.Model.RideChatNewModel
import com.talrador.baseapp.View.activity.Chat.Model.RideChatUIModel
import com.talrador.baseapp.View.activity.Chat.SupportChatActivity
import logging.ErrorLogger
import logging.LoggerFactory
import logtree.LogTree
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot

/**
 * The owner and delegate are typed as Any and cast inside onEvent, so their runtime types must
 * match the mode. A mismatch throws ClassCastException on the first event.
 */
class ChatSnapshotListener(
    @JvmField val mode: Int,
    @JvmField val owner: Any,
    @JvmField val delegate: Any
) : EventListener<QuerySnapshot> {
    /**
     * A non-null error skips all processing for that event, so neither the list nor the screen is
     * touched.
     */
    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        // mode selects which listener body this instance runs
        when (mode) {
            // This branch expects owner to be a ChatActivity and delegate to be the
            // CollectionReference the snapshot comes from. The delegate is used to write status
            // updates back to that same collection.
            3 -> {
                val snapshot = value as QuerySnapshot?
                val activity = owner as ChatActivity
                val chatCollection = delegate as CollectionReference
                val tag: String = activity.logTag
                if (error != null) {
                    LoggerFactory.tag(tag)
                    error.toString()
                    LogTree.releaseAll()
                } else {
                    if (snapshot != null) {
                        val changes = snapshot.documentChanges
                        if (changes != null) {
                            for (d in changes) {
                                // Ordinal 1 is the second DocumentChange.Type constant, MODIFIED.
                                // Only edits to existing documents are considered here; added and
                                // removed documents are not.
                                if (d.type.ordinal == 1) {
                                    val userPairAdpter = d.document
                                    // Both keys are checked first because Map.getValue throws
                                    // NoSuchElementException for a missing key.
                                    if ((userPairAdpter.data
                                            .containsKey("senderType") && userPairAdpter.data
                                            .containsKey("recipientViewStatus"))
                                    ) {
                                        val userType =
                                            userPairAdpter.data.getValue("senderType")
                                        val recipientStatus =
                                            userPairAdpter.data.getValue("recipientViewStatus")
                                        // Only messages sent by the USER side that are not yet
                                        // Viewed get written. Skipping ones already Viewed keeps
                                        // the listener from rewriting the same value on every
                                        // snapshot it triggers itself.
                                        if (userType == "USER" && recipientStatus != "Viewed") {
                                            val data = HashMap<String, Any?>()
                                            data["recipientViewStatus"] = ChatRecipiantStatus.Viewed.toString()
                                            // SetOptions.merge() writes only recipientViewStatus
                                            // and leaves the document's other fields in place. The
                                            // write itself raises a new snapshot event.
                                            chatCollection.document(userPairAdpter.id).set(
                                                data,
                                                SetOptions.merge()
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The user id is read once per event and passed into every
                    // RideChatMapper.toUiModel call below.
                    val nidUtils = activity.getSessionPref().getUserId()
                    // An empty list means nothing has been loaded yet, so every document is mapped
                    // and appended in snapshot order.
                    if (activity.messages.isEmpty()) {
                        if (snapshot != null) {
                            for (document in snapshot) {
                                val rideChatNewModel: RideChatNewModel =
                                    document.toObject(RideChatNewModel::class.java)
                                activity.messages
                                    .add(
                                        RideChatMapper.toUiModel(
                                            rideChatNewModel,
                                            nidUtils
                                        )
                                    )
                            }
                        }
                    } else if (snapshot != null) {
                        // Snapshot documents are matched to existing messages purely by position,
                        // so both must be in the same order. If the snapshot is shorter, for
                        // example 3 documents against 4 messages, indices 0 to 2 are compared and
                        // message 3 is left unchanged.
                        snapshot.forEachIndexed { index, document ->
                            val chatMessage: RideChatNewModel = document.toObject(RideChatNewModel::class.java)
                            // This is true for every index that already exists in messages. For
                            // example, with 3 messages (lastIndex 2) and 4 documents (lastIndex 3),
                            // indices 0 to 2 are updated and index 3 is appended. Documents past
                            // the end of messages are appended in snapshot order, so several can
                            // be added in one event.
                            if (index <= activity.messages.lastIndex ||
                                snapshot.documents.lastIndex <= activity.messages.lastIndex
                            ) {
                                // Each existing element must be a RideChatUIModel or the cast
                                // throws. Only recipientViewStatus is compared; other field
                                // changes in an existing document are not carried into the list.
                                if ((activity.messages[index] as RideChatUIModel).recipientViewStatus != RideChatMapper.toUiModel(
                                        chatMessage,
                                        nidUtils
                                    ).recipientViewStatus
                                ) {
                                    // copy keeps every other field of the stored model and swaps
                                    // in only the new status, replacing the element at the same
                                    // index.
                                    activity.messages[index] = (activity.messages[index] as RideChatUIModel).copy(
                                        recipientViewStatus = RideChatMapper.toUiModel(chatMessage, nidUtils)
                                            .recipientViewStatus
                                    )
                                }
                            } else {
                                // Each append raises messages.lastIndex, so the next index is
                                // tested against the grown list.
                                activity.messages
                                    .add(
                                        RideChatMapper.toUiModel(
                                            chatMessage,
                                            nidUtils
                                        )
                                    )
                            }
                        }
                    }
                    // The refresh runs after every event without an error, even when the snapshot
                    // was null and nothing changed.
                    activity.refreshMessageList()
                    // A failure in submitting smart replies is logged under the activity's tag and
                    // does not undo the message updates above.
                    try {
                        activity.submitSmartReplies(activity.smartReplies)
                    } catch (e: Exception) {
                        ErrorLogger.logException(tag, e)
                    }
                }
            }
            else -> {
                // This branch expects owner to be a SupportChatActivity, and it keeps its messages
                // in chatMessages.
                val snapshot = value as QuerySnapshot?
                val activity = owner as SupportChatActivity
                val chatCollection = delegate as CollectionReference
                if (error != null) {
                    LoggerFactory.tag(activity.logTag)
                    error.toString()
                    LogTree.releaseAll()
                } else {
                    if (snapshot != null) {
                        val changes = snapshot.documentChanges
                        if (changes != null) {
                            for (d in changes) {
                                // As in the ride chat branch, only MODIFIED changes that carry
                                // both keys are examined.
                                if (d.type.ordinal == 1) {
                                    val userPairAdpter = d.document
                                    if ((userPairAdpter.data
                                            .containsKey("senderType") && userPairAdpter.data
                                            .containsKey("recipientViewStatus"))
                                    ) {
                                        val userType =
                                            userPairAdpter.data.getValue("senderType")
                                        val recipientStatus =
                                            userPairAdpter.data.getValue("recipientViewStatus")
                                        // Here the write-back is for messages sent by the ADMIN
                                        // side, the counterpart of the USER check in the ride chat
                                        // branch.
                                        if (userType == "ADMIN" && recipientStatus != "Viewed") {
                                            val data = HashMap<String, Any?>()
                                            data["recipientViewStatus"] = ChatRecipiantStatus.Viewed.toString()
                                            chatCollection.document(userPairAdpter.id).set(
                                                data,
                                                SetOptions.merge()
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                    val nidUtils = activity.getSessionPref().getUserId()
                    // An empty chatMessages is filled from every document, in the same way as the
                    // first load in the ride chat branch.
                    if (activity.chatMessages.isEmpty()) {
                        if (snapshot != null) {
                            for (document in snapshot) {
                                val rideChatNewModel: RideChatNewModel =
                                    document.toObject(RideChatNewModel::class.java)
                                activity.chatMessages
                                    .add(
                                        RideChatMapper.toUiModel(
                                            rideChatNewModel,
                                            nidUtils
                                        )
                                    )
                            }
                        }
                    } else if (snapshot != null) {
                        snapshot.forEachIndexed { index, document ->
                            val chatMessage: RideChatNewModel = document.toObject(RideChatNewModel::class.java)
                            // This uses the same append rule as the ride chat branch: documents
                            // past the end of chatMessages are appended in snapshot order.
                            if (index <= activity.chatMessages.lastIndex ||
                                snapshot.documents.lastIndex <= activity.chatMessages.lastIndex
                            ) {
                                // Positions are compared only on recipientViewStatus. A differing
                                // element is replaced by a copy that carries the new status.
                                if ((activity.chatMessages[index] as RideChatUIModel).recipientViewStatus != RideChatMapper.toUiModel(
                                        chatMessage,
                                        nidUtils
                                    ).recipientViewStatus
                                ) {
                                    activity.chatMessages[index] = (activity.chatMessages[index] as RideChatUIModel).copy(
                                        recipientViewStatus = RideChatMapper.toUiModel(chatMessage, nidUtils)
                                            .recipientViewStatus
                                    )
                                }
                            } else {
                                activity.chatMessages
                                    .add(
                                        RideChatMapper.toUiModel(
                                            chatMessage,
                                            nidUtils
                                        )
                                    )
                            }
                        }
                    }
                    // toList() hands the adapter a separate list, so later edits to chatMessages
                    // do not change the list that was submitted.
                    activity.rideChatNewAdapter.submitList(
                        activity.chatMessages.toList()
                    )
                    // Scrolling follows submitList so that an appended message is brought into
                    // view.
                    activity.scrollToBottom()
                }
            }
        }
    }
}
