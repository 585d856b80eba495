package app.ui.adapter3

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.binding.MultiViewBinding

/**
 * The root view is PrimaryButton, so that binding field must be a CardView or construction throws
 * ClassCastException.
 */
class CardBindingHolder(val binding: MultiViewBinding) :
    RecyclerView.ViewHolder(binding.rootView as CardView)
