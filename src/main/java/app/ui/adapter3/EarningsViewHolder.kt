/*
 * Holds one card_text binding plus its adapter for EarningsAdapter's binding code.
 */
package app.ui.adapter3

import androidx.recyclerview.widget.RecyclerView
import app.binding.CardTextBinding

class EarningsViewHolder(
    val adapter: EarningsAdapter, val binding: CardTextBinding
) : RecyclerView.ViewHolder(binding.root)
