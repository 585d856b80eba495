/*
 * Forwards a play/pause tap on a voice message to the adapter's onTextClick, passing the row's
 * model, so playback handling lives in the adapter's callback.
 */
package app.chat.ui

import android.view.View
import com.talrador.baseapp.View.activity.Chat.Model.RideChatUIModel

/**
 * Play/pause tap on a voice message: hands the model to the adapter's play callback. side is 0 for
 * the sender's own row and 1 for the other party's row.
 */
class AudioPlayClickListener(
    private val model: RideChatUIModel,
    private val adapter: RideChatAdapter,
    private val side: Int,
) : View.OnClickListener {
    /**
     * The tapped view is ignored. Only the model captured when the row was bound reaches the
     * adapter.
     */
    override fun onClick(v: View?) {
        adapter.onTextClick(model)
    }
}
