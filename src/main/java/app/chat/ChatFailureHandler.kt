/*
 * Failure listener for Firebase tasks started from the support chat. Type 0, used for the audio
 * upload, shows the exception message as a long toast if it has one, and every other type only
 * logs the exception under the activity's log tag.
 */
package app.chat

import android.widget.Toast
import logging.logException
import com.google.android.gms.tasks.OnFailureListener
import com.talrador.baseapp.View.activity.Chat.SupportChatActivity

class ChatFailureHandler(
    private val activity: SupportChatActivity,
    private val type: Int,
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        val b = activity
        when (type) {
            0 -> {
                val message = e.message
                if (!message.isNullOrEmpty()) {
                    Toast.makeText(b, message, Toast.LENGTH_LONG).show()
                }
            }

            1 -> {
                b.logTag.logException(e)
            }

            2 -> {
                b.logTag.logException(e)
            }

            else -> {
                b.logTag.logException(e)
            }
        }
    }


}
