package app.wallet

import androidx.recyclerview.widget.RecyclerView
import app.binding.CardTextBinding

/** A wallet transaction row (row_profile_item): status, type, amount and date. */
class WalletTransactionViewHolder(val binding: CardTextBinding) : RecyclerView.ViewHolder(binding.root)
