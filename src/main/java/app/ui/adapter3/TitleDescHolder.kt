package app.ui.adapter3

import androidx.recyclerview.widget.RecyclerView
import app.binding.MultiLayoutBinding

/**
 * Inbox card with a title, a description and a button label.
 */
class TitleDescHolder(val binding: MultiLayoutBinding) : RecyclerView.ViewHolder(binding.root)
