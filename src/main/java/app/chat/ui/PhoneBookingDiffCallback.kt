/*
 * Tells DiffUtil how to match PhoneBookingUIModel items. Two items are the same row only when both
 * are the same subtype and have the same id; their contents match when the models are equal.
 */
package app.chat.ui

import androidx.recyclerview.widget.DiffUtil
import com.talrador.baseapp.View.activity.Chat.Model.PhoneBookingUIModel

class PhoneBookingDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Both casts throw ClassCastException for any item that is not a PhoneBookingUIModel.
        oldItem as PhoneBookingUIModel
        newItem as PhoneBookingUIModel
        return (oldItem is PhoneBookingUIModel.PhoneBookingItemModel && newItem is PhoneBookingUIModel.PhoneBookingItemModel && oldItem.id == newItem.id) ||
            (oldItem is PhoneBookingUIModel.TextItemModel && newItem is PhoneBookingUIModel.TextItemModel && oldItem.id == newItem.id)
    }
    
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        oldItem as PhoneBookingUIModel
        newItem as PhoneBookingUIModel
        return oldItem == newItem
    }
}
