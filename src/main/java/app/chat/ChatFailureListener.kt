/*
 * Reacts to failed Firebase tasks for the chat screen. Type 1 shows the exception message in a
 * long toast when it is non-empty, and every other type logs the exception under the activity's
 * log tag. ChatClickListener uses type 1 for audio uploads, and ChatSendCallback uses types 2 to 4
 * for its Firestore writes.
 */
package app.chat

import android.widget.Toast
import com.google.android.gms.tasks.OnFailureListener
import com.talrador.baseapp.View.activity.Chat.ChatActivity
import logging.ErrorLogger

class ChatFailureListener(
    private val chatActivity: ChatActivity,
    private val actionType: Int,
) : OnFailureListener {
    override fun onFailure(throwable: Exception) {
        when (actionType) {
            1 -> {
                throwable.message?.takeIf { it.isNotEmpty() }
                    ?.let { message ->
                        Toast.makeText(chatActivity, message, Toast.LENGTH_LONG).show()
                    }
            }

            2 -> ErrorLogger.logException(chatActivity.logTag, throwable)
            3 -> ErrorLogger.logException(chatActivity.logTag, throwable)
            4 -> ErrorLogger.logException(chatActivity.logTag, throwable)
            else -> ErrorLogger.logException(chatActivity.logTag, throwable)
        }
    }
}
