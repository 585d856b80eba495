package app.ui.adapter3

import androidx.recyclerview.widget.RecyclerView
import app.binding.ExpandableCardBinding

/**
 * Inbox incentive card with its progress and chips.
 */
class IncentiveCardHolder(val binding: ExpandableCardBinding) : RecyclerView.ViewHolder(binding.root)
