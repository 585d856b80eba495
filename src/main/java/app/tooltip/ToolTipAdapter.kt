/*
 * Shows tooltip text rows in a RecyclerView, with ListAdapter diffing submitted lists through
 * ItemDiffCallback. Every item must be a ToolTipCommonTextModel: getItemViewType maps it to the
 * title row layout id, onCreateViewHolder inflates that layout into an ItemSelector, and
 * onBindViewHolder applies the item's padding, text and styling and wires the row click to the
 * holder's listener.
 */
package app.tooltip

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.TitleRowBinding
import app.ui.components.ImageClickListener
import app.diff.ItemDiffCallback
import logging.ErrorLogger
import app.errors.AppException
import app.ui.model.ToolTipCommonTextModel
import com.talrador.baseapp.R

class ToolTipAdapter(val itemCallback: (ToolTipCommonTextModel) -> Unit) :
    ListAdapter<Any, RecyclerView.ViewHolder>(ItemDiffCallback(27)) {

    ////*** Return the type of row views
    override fun getItemViewType(position: Int): Int {
        // Any other item type throws AppException, so a submitted list may hold only tooltip
        // models.
        return when (getItem(position)) {
            is ToolTipCommonTextModel -> ToolTipAdapter.TOOL_TIP_TEXTVIEW

            else -> throw AppException()
        }
    }

       ////***  Bind data to views
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {



            is ItemSelector -> {
                item as ToolTipCommonTextModel

                holder.binding.apply {
                    root.setPadding(
                        item.paddingStart, item.paddingTop, item.paddingEnd, item.paddingBottom
                    )
                    root.setOnClickListener(
                        ImageClickListener(
                            29,
                            holder.listener,
                            item
                        )
                    )
                    (title).apply {
                        text = item.textValue
                        // textColor is a color resource id resolved against the view's context,
                        // and textStyle is a style resource applied as the text appearance.
                        setTextColor(
                            ContextCompat.getColor(context, item.textColor)
                        )
                        setTextAppearance(item.textStyle)
                        try {
                            // Start alignment, left and vertically centered gravity and
                            // left-to-right direction are set on every bind, so the text sits on
                            // the left even in right-to-left locales.
                            this.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                            this.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
                            this.layoutDirection = View.LAYOUT_DIRECTION_LTR
                        } catch (e: java.lang.Exception) {
                            when (e) {
                                is java.lang.Exception -> {
                                    ErrorLogger.log("ERROR_MESSAGE", e)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    ////*** Return the View
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {

            // The view type is the layout resource id, so only the value getItemViewType returns
            // is accepted; the binding is inflated unattached because RecyclerView attaches holder
            // views itself.
            TOOL_TIP_TEXTVIEW -> ItemSelector(
                this,
                TitleRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            else -> throw IllegalArgumentException("Invalid UI")
        }
    }

    private companion object {
        const val TOOL_TIP_TEXTVIEW = R.layout.title_row

    }
}
