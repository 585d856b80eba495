/*
 * Binds a ride chat list of RideChatUIModel items: a contentType of "Audio" gets an audio row and
 * everything else gets a text row, with layout ids used as view types. For each row, the adapter
 * decides whether the message is outgoing (sent by currentUserId as a PROFESSIONAL). It then shows
 * either the outgoing or the incoming half of the same layout and hides the other. Outgoing rows
 * show a delivery icon based on recipientViewStatus, incoming text rows get a translate toggle,
 * and audio rows draw a waveform and a play button. Click listener objects receive the adapter
 * itself, and ChatMessageClickListener calls its onAudioClick.
 */
package app.chat.ui

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import app.chat.ui.milliDurationFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ContentBinding
import app.binding.ChatAudioItemBinding
import app.diff.ItemDiffCallback
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Chat.Enum.ChatRecipiantStatus
import com.talrador.baseapp.View.activity.Chat.Model.RideChatUIModel
import kotlin.random.Random

/**
 * With a null currentUserId, a row counts as outgoing only if its senderId equals it and its
 * senderType is PROFESSIONAL.
 */
class RideChatAdapter(
    val currentUserId: String?,
    val onTextClick: (RideChatUIModel) -> Unit,
    val onAudioClick: (RideChatUIModel) -> Unit
) : ListAdapter<Any, RecyclerView.ViewHolder>(ItemDiffCallback(20)) {
    /**
     * Only the exact, case-sensitive string "Audio" selects the audio layout. Any other value,
     * including null, falls through to the text layout.
     */
    override fun getItemViewType(position: Int): Int {
        val model = getItem(position) as RideChatUIModel
        return when(model.contentType) {
            "Audio" -> R.layout.chat_audio_item
            else -> R.layout.content
        }
    }
    
    /**
     * Each holder receives the adapter as well as its binding. A view type not listed here throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : RecyclerView.ViewHolder = when (viewType) {
        R.layout.content -> {
            RideChatTextViewHolder(
                this,
                ContentBinding.inflateChatRow(LayoutInflater.from(parent.context), parent, false)
            )
        }
        
        R.layout.chat_audio_item -> {
            AudioItemViewHolder(
                this,
                ChatAudioItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
        else -> throw IllegalArgumentException("Invalid UI")
    }
    
    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int){
        // The model is read once before branching because both holder types need it. An item that
        // is not a RideChatUIModel throws ClassCastException.
        val model = getItem(position) as RideChatUIModel
        when(holder) {
            is RideChatTextViewHolder -> {
                with(holder.binding) {
                    // Messages sent by the current professional
                    if (model.senderId == currentUserId && model.senderType == "PROFESSIONAL") {
                        (listLayout as View).visibility = View.VISIBLE
                        (contentLayout as View).visibility = View.GONE
                        // Outgoing text is always shown as written; translation only applies to
                        // incoming rows.
                        titleView.text = model.value
                        (actionLayout as TextView).text = model.formattedDateString
                        // Initiated shows ic_sent with a faded white tint, Viewed shows ic_read in
                        // white, and any other value, including null, shows ic_read in a third
                        // white shade. The status string must match the enum's toString exactly.
                        if(model.recipientViewStatus == ChatRecipiantStatus.Initiated.toString()){
                            (iconView as ImageView).setImageResource(R.drawable.ic_sent)
                            (iconView as ImageView).imageTintList = ColorStateList.valueOf(ContextCompat.getColor((iconView as ImageView).context, R.color.white_sixty_five_percent_color))
                        } else if(model.recipientViewStatus == ChatRecipiantStatus.Viewed.toString()){
                            (iconView as ImageView).setImageResource(R.drawable.ic_read)
                            (iconView as ImageView).imageTintList = ColorStateList.valueOf(ContextCompat.getColor((iconView as ImageView).context, R.color.white_))
                        } else {
                            (iconView as ImageView).setImageResource(R.drawable.ic_read)
                            (iconView as ImageView).imageTintList = ColorStateList.valueOf(ContextCompat.getColor((iconView as ImageView).context, R.color.white_three_hundred))
                        }
                    } else {
                        (listLayout as View).visibility = View.GONE
                        (contentLayout as View).visibility = View.VISIBLE
                        (containerView as TextView).text = model.value
                        (badgeView as TextView).text = model.formattedDateString
                        (footerView as View).setOnClickListener(
                            ChatMessageClickListener(model, this, holder, this@RideChatAdapter)
                        )
                        // The footer click listener is set on every incoming row, but the footer
                        // is only visible for messages flagged as being in another language.
                        if(model.isMessageInOtherLanguage) {
                            (footerView as View).visibility = View.VISIBLE
                            // The translation replaces the text only when showTranslation is set
                            // and the translation is non-empty. For example, if showTranslation is
                            // true but no translation has arrived yet, the row still shows the
                            // original value with the translate label. This label also replaces
                            // the translating label that a tap may have set.
                            if (model.showTranslation && model.translatedMessage.isNullOrEmpty().not()) {
                                (footerView as TextView).text = (rootLayout as LinearLayout).context.getString(R.string.original_text)
                                (containerView as TextView).text = model.translatedMessage
                            } else {
                                (containerView as TextView).text = model.value
                                (footerView as TextView).text = (rootLayout as LinearLayout).context.getString(R.string.translate)
                            }
                        } else {
                            (footerView as View).visibility = View.GONE
                        }
                    }
                }
            }
            is AudioItemViewHolder -> {
                // Without recorded amplitudes, show a random waveform
                val audioValues: List<Int> = model.audioAmplitudaArray.ifEmpty {
                    (0..50).map { Random.nextInt() }
                }
                // A timer value above zero replaces the total duration in the label. For example,
                // 4500 shows the timer value, while 0 or a negative value shows duration.
                val duration = if (model.playingTimerValue > 0) model.playingTimerValue else model.duration
                val audioPlayIcon = if (model.audioPlaying) R.drawable.ic_audio_pause else R.drawable.ic_audio_play
                if (model.senderId == currentUserId && model.senderType == "PROFESSIONAL") {
                    with(holder.binding) {
                        proLayout.visibility = View.VISIBLE
                        otherLayout.visibility = View.GONE
                        proDateView.text = model.formattedDateString
                        proTimeView.text = duration.milliDurationFormat()
                        proWaveform.apply {
                            setMaxProgress(100f)
                            // If the model has no amplitudes, 51 new random values (from 0..50
                            // inclusive) are generated on every bind, so the waveform's shape
                            // changes each time the row is rebound.
                            setSampleFrom(audioValues.toIntArray())
                            isEnabled = false
                            // Progress is read against a maximum of 100, so
                            // playingProgressPercentage is expected to be between 0 and 100.
                            progress = model.playingProgressPercentage
                        }
                        proProgress.apply {
                            // For example, an upload progress of 40 shows the bar animating to 40,
                            // and 100 or more hides the bar.
                            visibility = if(model.uploadProgressPercentage >= 100) View.GONE else View.VISIBLE
                            setProgress(model.uploadProgressPercentage, true)
                        }
                        // This uses the same status-to-icon mapping as outgoing text rows.
                        if(model.recipientViewStatus == ChatRecipiantStatus.Initiated.toString()){
                            proStatusIcon.setImageResource(R.drawable.ic_sent)
                            proStatusIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(proStatusIcon.context, R.color.white_sixty_five_percent_color))
                        } else if(model.recipientViewStatus == ChatRecipiantStatus.Viewed.toString()){
                            proStatusIcon.setImageResource(R.drawable.ic_read)
                            proStatusIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(proStatusIcon.context, R.color.white_))
                        } else {
                            proStatusIcon.setImageResource(R.drawable.ic_read)
                            proStatusIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(proStatusIcon.context, R.color.white_three_hundred))
                        }
                        proPlayButton.run {
                            setImageResource(audioPlayIcon)
                            // Outgoing play buttons pass 0 as the last argument, and incoming ones
                            // pass 1.
                            setOnClickListener(AudioPlayClickListener(model, this@RideChatAdapter, 0))
                        }
                    }
                } else {
                    with(holder.binding) {
                        // Incoming audio rows have no upload progress bar and no delivery status
                        // icon.
                        proLayout.visibility = View.GONE
                        otherLayout.visibility = View.VISIBLE
                        otherWaveform.apply {
                            setMaxProgress(100f)
                            setSampleFrom(audioValues.toIntArray())
                            isEnabled = false
                            progress = model.playingProgressPercentage
                        }
                        model.formattedDateString.also { otherDateView.text = it }
                        duration.milliDurationFormat().also { otherDateView.text = it }
                        otherPlayButton.run {
                            setImageResource(audioPlayIcon)
                            setOnClickListener(AudioPlayClickListener(model, this@RideChatAdapter, 1))
                        }
                    }
                }
            }
        }
    }
}
