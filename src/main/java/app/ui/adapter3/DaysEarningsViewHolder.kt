package app.ui.adapter3

import androidx.recyclerview.widget.RecyclerView
import app.binding.CardTextBinding

/**
 * Earnings row for one day.
 */
class DaysEarningsViewHolder(val binding: CardTextBinding) : RecyclerView.ViewHolder(binding.getRoot())
