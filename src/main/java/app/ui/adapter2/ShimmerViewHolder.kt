package app.ui.adapter2

import androidx.recyclerview.widget.RecyclerView
import app.binding.CardBinding

/**
 * Earnings loading placeholder row.
 */
class ShimmerViewHolder(val binding: CardBinding) : RecyclerView.ViewHolder(binding.root)
