/*
 * Tells DiffUtil how to match and compare InboxNewUIModel items when a new inbox list is
 * submitted.
 */
package app.ui.adapter3

import com.talrador.baseapp.View.model.InboxNewUIModel
import androidx.recyclerview.widget.DiffUtil

class InboxDiffCallback : DiffUtil.ItemCallback<InboxNewUIModel>() {
    /**
     * Contents count as unchanged only when equals returns true for the old and new model.
     */
    override fun areContentsTheSame(oldList: InboxNewUIModel, newItem: InboxNewUIModel): Boolean = (oldList as InboxNewUIModel).equals(newItem as InboxNewUIModel)

    override fun areItemsTheSame(oldItem: InboxNewUIModel, newItem: InboxNewUIModel): Boolean {
        val old = oldItem as InboxNewUIModel
        val new = newItem as InboxNewUIModel
        // Two items match only when both are the same one of the five subtypes and their ids are
        // equal, so an item that changes subtype is treated as removed and inserted.
        return ( old is InboxNewUIModel.IconWithTitleModel  && new is InboxNewUIModel.IconWithTitleModel && old.id == new.id ) ||
                ( old is InboxNewUIModel.IncentiveMainCardModel  && new is InboxNewUIModel.IncentiveMainCardModel && old.id == new.id ) ||
                ( old is InboxNewUIModel.NotificationItemModel  && new is InboxNewUIModel.NotificationItemModel && old.id == new.id ) ||
                ( old is InboxNewUIModel.NotificationShimmerModel  && new is InboxNewUIModel.NotificationShimmerModel && old.id == new.id ) ||
                ( old is InboxNewUIModel.InboxTitleDescButtonModel  && new is InboxNewUIModel.InboxTitleDescButtonModel && old.id == new.id )
    }
}
