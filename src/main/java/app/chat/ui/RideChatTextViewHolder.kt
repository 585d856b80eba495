package app.chat.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.ContentBinding

/** Holder of a text message row of the ride chat. */
class RideChatTextViewHolder(val adapter: RideChatAdapter, val binding: ContentBinding) :
    RecyclerView.ViewHolder(binding.root)
