package app.ui.adapter3

import androidx.recyclerview.widget.RecyclerView
import app.binding.MultiViewBinding

/**
 * Inbox notification row.
 */
class NotificationHolder(val binding: MultiViewBinding) : RecyclerView.ViewHolder(binding.getRoot())
