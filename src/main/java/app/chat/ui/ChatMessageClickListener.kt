/*
 * Handles a tap on a chat text row's footer. If the message has no translation yet, the footer
 * shows the translating label first. In every case the model is then passed to the adapter's
 * onAudioClick callback.
 */
package app.chat.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.ContentBinding
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Chat.Model.RideChatUIModel

class ChatMessageClickListener(
    private val model: RideChatUIModel,
    private val binding: ContentBinding,
    private val holder: RideChatTextViewHolder,
    private val adapter: RideChatAdapter
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // An empty translation counts the same as null, so the label is shown again on each tap
        // until a non-empty translation exists.
        if (model.translatedMessage.isNullOrEmpty()) {
            with(holder.binding) {
                (rootLayout as LinearLayout).context.getString(R.string.translating).apply {
                    (binding.footerView as TextView).text = this
                }
            }
        }
        adapter.onAudioClick(model)
    }
}
