/*
 * Reacts to the query of support chat documents. It records the chat document id, shows or hides
 * the message input from the document's isActive field, and then attaches a listener to that
 * chat's messages subcollection ordered by timeStamp. The listener registration is kept in
 * pendingTask, so each new snapshot replaces the previous messages listener instead of adding
 * another.
 */
package app.chat

import app.chat.listener.ChatSnapshotListener
import android.view.View
import logging.logException
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import com.talrador.baseapp.View.activity.Chat.Enum.ChatParentCollectionType
import com.talrador.baseapp.View.activity.Chat.Model.SupportChatFieldModel
import com.talrador.baseapp.View.activity.Chat.SupportChatActivity
import logging.ErrorLogger
import logging.LoggerFactory as Loggers

class SupportChatSnapshotListener(
    private val activity: SupportChatActivity,
) : EventListener<QuerySnapshot> {

    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {


        val chatActivity = activity
        val logTag = chatActivity.logTag
        if (error != null) {
            // Reports the Firestore error, then hides the loading view
            Loggers.forTag(logTag)
            error.toString()
            ErrorLogger.logError()
            // The !! throws if the binding has been released before the error arrives.
            chatActivity.binding!!.popupView.rootView.visibility = View.GONE
            return
        }
        if (value != null) {
            // With several documents, the last one sets both the id and the input visibility.
            // chatDocumentId is only overwritten here, never cleared, so an empty snapshot keeps
            // an id from an earlier event.
            for (document in value) {
                val documentId = document.id
                chatActivity.chatDocumentId = documentId
                val resultZero = document.toObject(SupportChatFieldModel::class.java)
                chatActivity.setChatInputVisible(resultZero.isActive)
            }
        }
        if (chatActivity.chatDocumentId.isEmpty()) {
            chatActivity.setChatInputVisible(true)
        }
        try {
            if (chatActivity.chatDocumentId.isNotEmpty()) {
                val parentCollectionType = ChatParentCollectionType.Support
                val firestore = chatActivity.firebaseFirestore
                val parentCollection = firestore.collection(parentCollectionType.toString())
                val firebaseDocumentId = chatActivity.chatDocumentId
                val chatDocument = parentCollection.document(firebaseDocumentId)
                val messagesQuery = chatDocument.collection("messages")
                // Removing the old registration first stops two listeners from both delivering
                // messages for the chat.
                chatActivity.pendingTask?.remove()
                chatActivity.pendingTask = messagesQuery.orderBy("timeStamp")
                    .addSnapshotListener(ChatSnapshotListener(4, chatActivity, messagesQuery))
            }
        } catch (e: Exception) {
            logTag.logException(e)
        }

    }


}
