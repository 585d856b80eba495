package app.chat.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.TitleRowBinding

/** Holder of a text row of the call-centre list. */
class TextItemViewHolder(val binding: TitleRowBinding) : RecyclerView.ViewHolder(binding.root)
