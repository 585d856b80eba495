package app.ui.adapter3

import androidx.recyclerview.widget.RecyclerView
import app.binding.RowBinding

/**
 * Earnings period card with its bar chart.
 */
class ProfessionalEarningsViewHolder(val binding: RowBinding) : RecyclerView.ViewHolder(binding.getRoot())
