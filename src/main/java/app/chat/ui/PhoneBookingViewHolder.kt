package app.chat.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.CardTextBinding

/** Holder of a city call-centre row (city, phone number, call label). */
class PhoneBookingViewHolder(val binding: CardTextBinding) : RecyclerView.ViewHolder(binding.root)
