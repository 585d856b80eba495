package app.ui.adapter3

import androidx.recyclerview.widget.RecyclerView
import app.binding.DetailBinding

/**
 * Earnings row for one instant-payment day.
 */
class InstantPaymentViewHolder(val binding: DetailBinding) : RecyclerView.ViewHolder(binding.getRoot())
