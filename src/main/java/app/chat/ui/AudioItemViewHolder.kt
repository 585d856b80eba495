package app.chat.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.ChatAudioItemBinding

/** Holder of a voice message row of the ride chat. */
class AudioItemViewHolder(val adapter: RideChatAdapter, val binding: ChatAudioItemBinding) :
    RecyclerView.ViewHolder(binding.root)
